package com.ixnevan.net;

import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Vector;

final class WriteThread extends Thread {

   final ServerConnection connection;
   final OutputStream outputStream;


   WriteThread(ServerConnection connection, OutputStream outputStream) {
      this.connection = connection;
      this.outputStream = outputStream;
   }

   @Override
   public final void run() {
      Logger.log(ServerConnection.logTags[this.connection.tagIndex], "--------------" + Thread.currentThread().getId() + "sending wait ---------------");
      // seeds the idle timer from thread start
      this.connection.lastTime = System.currentTimeMillis();

      // a link opened again after this one was freed has its own writer: this one stops
      while(this.connection.connected && this.connection.outStream == this.outputStream) {
         Vector queue = this.connection.pendingQueue;
         Packet packet;
         synchronized(queue) {
            if(this.connection.pendingQueue.isEmpty()) {
               try {
                  // waits up to timeout ms for a packet; an interrupt restores the flag and ends
                  // the loop
                  this.connection.pendingQueue.wait(this.connection.timeout);
               } catch (InterruptedException e) {
                  e.printStackTrace();
                  Thread.currentThread().interrupt();
                  break;
               }
            }

            // idle longer than timeout plus 20 s starts the watchdog and ends this thread, e.g.
            // timeout 30000 gives a 50000 ms limit
            if(System.currentTimeMillis() - this.connection.lastTime > this.connection.timeout + 20000 && this.connection.connected && !this.connection.connecting && !this.connection.sessionLost) {
               ServerConnection.startSocket();
               return;
            }

            // a connection older than 2400000 ms (40 minutes) also starts the watchdog, but
            // sending goes on
            if(this.connection.connected && !this.connection.connecting && !this.connection.sessionLost && System.currentTimeMillis() - this.connection.connectTime > 2400000L) {
               ServerConnection.startSocket();
            }

            // still empty after the wait: record a ping time and ask for the host list instead of
            // sending
            if(this.connection.pendingQueue.isEmpty()) {
               this.connection.lastPingTime = System.currentTimeMillis();
               this.connection.requestHostList();
               continue;
            }

            packet = (Packet)this.connection.pendingQueue.elementAt(0);
            synchronized("Y3IjJTk7Z1UVeic+bjhmICJ7bH4jJgtUFBsBGRUXAQEWVhBTDExTCApHWBQaGV5GRWh1QR8ZSRtLFEwNG14JJ2BhYn5nMTFwcDBkPT9ueXgiOmk1JCY6IDlzFwtuMy08OyYteG0sfH12XUFaBgVBTE8REVUPTxdeSAtaWBJMCA4VUlAFaisRSQwHUkgQEAZYHRktbHZjKWwwMHY3fyNiYCtqKS85bHM5aG0rM3hUSH45ISs/ZDpuMjkkLx1dHQoXUllNFBRSWQYFVAsLUEoAQgkRXRpTGy9ySAkQQENbDREDDRAOWXRpcmZkIS40dC5wemdvJGJgbnA9InJ1Mig+cxxbPmAkLzIpcHJ9PTcofRIEBQgIGBMOE1ITElIFS1ZOHx4OShkBRlhAFCF+GgZJWFFQUlpST0tKJWRxYyI8YGN/JHs5JH8ubndvJzYjc3N1Z3ksQx4tMSksKm5jKC1mIDItc0UCHxMRXwlCHkUZTQ1TWQUaQV8bQFFRHBlbCSR7FFFPVFxPH0UMUE5SaCk1Y2N6LDB4PCF7bCwnYWB4O3NG") {
               // sends when state is 1, or when the packet expects a reply and state is not -1;
               // otherwise the packet stays at the head and the loop tries again
               if((!packet.expectsReply || this.connection.connectState == -1) && this.connection.connectState != 1) {
                  continue;
               }

               if(AppConfig.DEBUG) {
                  Logger.log(ServerConnection.logTags[this.connection.tagIndex], "initSendingThread@Check send condition: p.packet_author=" + packet.expectsReply + ", mTransportState=" + this.connection.connectState);
               }

               // removed only after the check passes, so a held packet keeps its place
               this.connection.pendingQueue.removeElementAt(0);
            }
         }

         try {
            if(this.outputStream != null) {
               OutputStream out = this.outputStream;
               // header: type and flags in one byte, then the length as 4 little-endian bytes, then the payload
               ByteArrayOutputStream stream = new ByteArrayOutputStream();
               // crypto in bit 4, the flag in the low nibble, e.g. crypto 1 and flag 0 give 0x10
               stream.write(packet.crypto << 4 & 0x10 | packet.flag & 0xf);
               // length 300 (0x12C) goes out as 2C 01 00 00
               stream.write((byte)(packet.length & 0xff));
               stream.write((byte)(packet.length >>> 8 & 0xff));
               stream.write((byte)(packet.length >>> 16 & 0xff));
               stream.write((byte)(packet.length >>> 24 & 0xff));
               stream.write(packet.data);
               // header and payload go out in a single write
               out.write(stream.toByteArray());
               this.outputStream.flush();
               if(AppConfig.DEBUG) {
                  Logger.log(ServerConnection.logTags[this.connection.tagIndex], "Send: " + packet.toShortString());
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            Logger.log(ServerConnection.logTags[this.connection.tagIndex], "THREAD SEND" + Thread.currentThread().getId());
            // the packet is already off the queue, so a failed send is not retried here; the
            // thread ends after handing off
            if(this.connection.outStream == this.outputStream) {
               ServerConnection.handleDisconnect(this.connection);
            }
            return;
         }
      }

      Logger.log(ServerConnection.logTags[this.connection.tagIndex], Thread.currentThread().getId() + " FINISH ");
   }
}
