package com.ixnevan.net;

import android.content.Context;

import com.ixnevan.utils.AppConfig;

import java.io.IOException;

final class StartupThread extends Thread {
   @Override
   public final void run() {
      // identical string literals are one interned object, so this block shares its lock with
      // InstanceSwapObserver and the send check in WriteThread
      synchronized("Y3IjJTk7Z1UVeic+bjhmICJ7bH4jJgtUFBsBGRUXAQEWVhBTDExTCApHWBQaGV5GRWh1QR8ZSRtLFEwNG14JJ2BhYn5nMTFwcDBkPT9ueXgiOmk1JCY6IDlzFwtuMy08OyYteG0sfH12XUFaBgVBTE8REVUPTxdeSAtaWBJMCA4VUlAFaisRSQwHUkgQEAZYHRktbHZjKWwwMHY3fyNiYCtqKS85bHM5aG0rM3hUSH45ISs/ZDpuMjkkLx1dHQoXUllNFBRSWQYFVAsLUEoAQgkRXRpTGy9ySAkQQENbDREDDRAOWXRpcmZkIS40dC5wemdvJGJgbnA9InJ1Mig+cxxbPmAkLzIpcHJ9PTcofRIEBQgIGBMOE1ITElIFS1ZOHx4OShkBRlhAFCF+GgZJWFFQUlpST0tKJWRxYyI8YGN/JHs5JH8ubndvJzYjc3N1Z3ksQx4tMSksKm5jKC1mIDItc0UCHxMRXwlCHkUZTQ1TWQUaQV8bQFFRHBlbCSR7FFFPVFxPH0UMUE5SaCk1Y2N6LDB4PCF7bCwnYWB4O3NG") {
         // with state -1 WriteThread holds every queued packet at the head of the queue
         ServerConnection.instance.connectState = -1;
      }

      // prepare a backup connection to the next server and connect it
      ServerConnection.backupInstance = new ServerConnection();
      // the backup takes the next host in round-robin order, e.g. with 3 hosts and tagIndex 2 it
      // wraps to 0
      ServerConnection.backupInstance.tagIndex = (ServerConnection.instance.tagIndex + 1) % ServerConnection.hosts.length;
      ServerConnection.backupInstance.setApplication(ServerConnection.instance.application);
      ServerConnection.backupInstance.setActivity(ServerConnection.instance.activity);
      ServerConnection.backupInstance.setContext((Context)ServerConnection.instance.context);
      ServerConnection.backupInstance.host = ServerConnection.instance.host;
      ServerConnection.backupInstance.host = ServerConnection.hosts[ServerConnection.backupInstance.tagIndex];
      ServerConnection.backupInstance.port = ServerConnection.ports[ServerConnection.backupInstance.tagIndex];
      // the queue is shared by reference, so packets queued before the swap stay pending for the
      // backup
      ServerConnection.backupInstance.pendingQueue = ServerConnection.instance.pendingQueue;
      ServerConnection.backupInstance.config = ServerConnection.instance.config;

      try {
         // the observer swaps instance and backup when it is notified
         ServerConnection.connectToHost2nd(ServerConnection.backupInstance, new InstanceSwapObserver(this));
      } catch (IOException e) {
         e.printStackTrace();
         synchronized("Y3IjJTk7Z1UVeic+bjhmICJ7bH4jJgtUFBsBGRUXAQEWVhBTDExTCApHWBQaGV5GRWh1QR8ZSRtLFEwNG14JJ2BhYn5nMTFwcDBkPT9ueXgiOmk1JCY6IDlzFwtuMy08OyYteG0sfH12XUFaBgVBTE8REVUPTxdeSAtaWBJMCA4VUlAFaisRSQwHUkgQEAZYHRktbHZjKWwwMHY3fyNiYCtqKS85bHM5aG0rM3hUSH45ISs/ZDpuMjkkLx1dHQoXUllNFBRSWQYFVAsLUEoAQgkRXRpTGy9ySAkQQENbDREDDRAOWXRpcmZkIS40dC5wemdvJGJgbnA9InJ1Mig+cxxbPmAkLzIpcHJ9PTcofRIEBQgIGBMOE1ITElIFS1ZOHx4OShkBRlhAFCF+GgZJWFFQUlpST0tKJWRxYyI8YGN/JHs5JH8ubndvJzYjc3N1Z3ksQx4tMSksKm5jKC1mIDItc0UCHxMRXwlCHkUZTQ1TWQUaQV8bQFFRHBlbCSR7FFFPVFxPH0UMUE5SaCk1Y2N6LDB4PCF7bCwnYWB4O3NG") {
            // on connect failure state 1 lets WriteThread send every packet again
            ServerConnection.instance.connectState = 1;
         }

         // toasts only in debug builds and only while an activity is attached
         if(AppConfig.DEBUG && ServerConnection.instance.activity != null) {
            ServerConnection.instance.activity.runOnUiThread(new ConnectFailedToast(this));
         }
         return;
      }

      if(AppConfig.DEBUG && ServerConnection.instance.activity != null) {
         ServerConnection.instance.activity.runOnUiThread(new SwitchingToast(this));
      }
   }
}
