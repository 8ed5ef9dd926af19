package com.ixnevan.net;

import java.util.Observable;
import java.util.Observer;

final class InstanceSwapObserver implements Observer {

   final StartupThread startupThread;


   InstanceSwapObserver(StartupThread thread) {
      this.startupThread = thread;
   }

   // swaps the active and the backup connection
   @Override
   public final void update(Observable observable, Object o) {
      // same interned lock as the state writes, so the send check never runs in the middle of a
      // swap
      synchronized("Y3IjJTk7Z1UVeic+bjhmICJ7bH4jJgtUFBsBGRUXAQEWVhBTDExTCApHWBQaGV5GRWh1QR8ZSRtLFEwNG14JJ2BhYn5nMTFwcDBkPT9ueXgiOmk1JCY6IDlzFwtuMy08OyYteG0sfH12XUFaBgVBTE8REVUPTxdeSAtaWBJMCA4VUlAFaisRSQwHUkgQEAZYHRktbHZjKWwwMHY3fyNiYCtqKS85bHM5aG0rM3hUSH45ISs/ZDpuMjkkLx1dHQoXUllNFBRSWQYFVAsLUEoAQgkRXRpTGy9ySAkQQENbDREDDRAOWXRpcmZkIS40dC5wemdvJGJgbnA9InJ1Mig+cxxbPmAkLzIpcHJ9PTcofRIEBQgIGBMOE1ITElIFS1ZOHx4OShkBRlhAFCF+GgZJWFFQUlpST0tKJWRxYyI8YGN/JHs5JH8ubndvJzYjc3N1Z3ksQx4tMSksKm5jKC1mIDItc0UCHxMRXwlCHkUZTQ1TWQUaQV8bQFFRHBlbCSR7FFFPVFxPH0UMUE5SaCk1Y2N6LDB4PCF7bCwnYWB4O3NG") {
         ServerConnection previous = ServerConnection.instance;
         // the old instance becomes the backup rather than being dropped
         ServerConnection.instance = ServerConnection.backupInstance;
         ServerConnection.backupInstance = previous;
      }
   }
}
