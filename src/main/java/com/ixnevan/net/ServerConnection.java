/*
 * Keeps a TCP link to the game server and routes traffic over it. It finds the server address by
 * downloading JSON from a rotating list of lookup URLs, saving what comes back to preferences. It
 * opens the socket with its own reader, writer and ping threads, and queues request packets in
 * pendingQueue with callbacks in listeners, both keyed by the sender id that comes back on the
 * reply. It hands each incoming packet either to the waiting callback or to EventManager. Two
 * instances can exist, the current one and backupInstance. When a link drops, handleDisconnect
 * either switches to the other instance or clears all shared state and reopens. The static fields
 * (instance, dnsHosts, dnsIndex, hosts, ports) are shared by both instances.
 */
package com.ixnevan.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.preference.PreferenceManager;

import com.ixnevan.games.GameActivity;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.Message2;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.api.service.RequestSender4;
import com.ixnevan.object.SessionData;
import com.ixnevan.ui.BaseActivity;
import com.ixnevan.ui.LoadingActivity;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.cache.CacheCleaner;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Observer;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are package-private so that the thread classes in this package (ReadThread, WriteThread,
 * PingThread, SendThread and the listeners) can read and reset the socket, streams and flags
 * directly.
 */
public final class ServerConnection {
  Thread writeThread;
  Thread readThread;
  Thread openThread;
  Thread keepAliveThread;
  Socket socket;
  InputStream inStream;
  OutputStream outStream;
  /**
   * Timeout in milliseconds. setActivity sets it to 10000 while a GameActivity is attached and to
   * 30000 otherwise.
   */
  int timeout = 30_000;
  Context context;
  public BaseActivity activity;
  MyApplication application;
  /** Copied to the backup connection with the rest of this one's settings. */
  Object config;
  /**
   * Index into logTags that picks the log tag for this instance. saveServerInfo sets it back to 0.
   */
  int tagIndex = 0;
  final static String[] logTags = new String[]{"Transport", "Transport2nd"};
  /**
   * Read by switchInstance: 1 means the instance is accepted as current, -1 means it is promoted
   * to 1 on the next switch, and defaultState (0) means neither. handleDisconnect resets the
   * dropped connection to defaultState.
   */
  int connectState = defaultState;
  static int defaultState = 0;

  /**
   * Parallel arrays indexed by proxy slot. setHostFromProxy overwrites the slot's host and port
   * together.
   */
  public static int[] ports = {6667, 6687};
  public static String[] hosts =
      {
       "203.0.113.10", "203.0.113.10"
      };

  /**
   * Set to "host:port" after each successful socket connect.
   */
  public String connectedAddress = "";

  public String host = "";
  public int port = 0;
  /**
   * When non-empty, connectToHost uses this host and overridePort instead of the preference
   * values. connect(true) clears both after its retry loop.
   */
  public String overrideHost = "";
  public int overridePort = 0;

  /**
   * Lookup URLs tried in turn by tryConnectHosts, starting at dnsIndex. Being static, the list and
   * the position are shared by the current and backup instances.
   */
  private static String[] dnsHosts = new String[0];
  private static int dnsIndex = 0;

  /**
   * These match the literals loadServerInfo returns: 1 when the server rejects, 0 on success, -1
   * when the entry has expired, and -2 on any other failure.
   */
  final int resultRejected;
  final int resultSuccess;
  final int resultExpired;
  final int resultFailed;

  /**
   * When no lookup URLs are known yet, the list is seeded from a built-in encoded string parsed as
   * a JSON array. If that parse fails the list stays empty, and setApplication can then fall back
   * to a resource URL.
   */
  ServerConnection() {
    resultRejected = 1;
    resultSuccess = 0;
    resultExpired = -1;
    resultFailed = -2;
    if (dnsHosts == null || dnsHosts.length == 0) {
      try {
        setDnsHosts(new JSONArray(UrlUtils.decode("Y3IjJTk7Z1UVeic+bjhmICJ7bH4jJgtUFBsBGRUXAQEWVhBTDExTCApHWBQaGV5GRWh1QR8ZSRtLFEwNG14JJ2BhYn5nMTFwcDBkPT9ueXgiOmk1JCY6IDlzFwtuMy08OyYteG0sfH12XUFaBgVBTE8REVUPTxdeSAtaWBJMCA4VUlAFaisRSQwHUkgQEAZYHRktbHZjKWwwMHY3fyNiYCtqKS85bHM5aG0rM3hUSH45ISs/ZDpuMjkkLx1dHQoXUllNFBRSWQYFVAsLUEoAQgkRXRpTGy9ySAkQQENbDREDDRAOWXRpcmZkIS40dC5wemdvJGJgbnA9InJ1Mig+cxxbPmAkLzIpcHJ9PTcofRIEBQgIGBMOE1ITElIFS1ZOHx4OShkBRlhAFCF+GgZJWFFQUlpST0tKJWRxYyI8YGN/JHs5JH8ubndvJzYjc3N1Z3ksQx4tMSksKm5jKC1mIDItc0UCHxMRXwlCHkUZTQ1TWQUaQV8bQFFRHBlbCSR7FFFPVFxPH0UMUE5SaCk1Y2N6LDB4PCF7bCwnYWB4O3NG")));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Downloads the URL and takes the JSON payload out through UrlUtils.extractPayload, then
   * classifies it. A null payload, an I/O error or any other exception gives -2. A code other than
   * 0 gives 1. A code of 0 stores the server info and gives 0.
   */
  private int loadServerInfo(String getUrl) {
    Logger.debug(logTags[tagIndex], "--------Get Other Server from 000---------: " + getUrl);
    try {
      JSONObject message = new JSONObject(downloadText(getUrl));
      String jsonStr = UrlUtils.extractPayload(message);
      if (jsonStr != null) {
        JSONObject jsonObject = new JSONObject(jsonStr);

        // The expired text must match "yyyy-MM-dd HH:mm:ss". A time earlier than now returns -1
        // before the code is looked at. An unparseable value throws java.text.ParseException,
        // which the outer catch turns into -2.
        String expired = jsonObject.getString("expired");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        try {
          Date expiredTime = format1.parse(expired);
          if (expiredTime.before(new java.util.Date(System.currentTimeMillis()))) {
            Logger.log(logTags[tagIndex], "===================Host is expired=======================");
            return -1;
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }

        int code = jsonObject.getInt("code");
        if (code != 0) {
          // A rejection returns 1 whether or not there is a context. The context only decides
          // whether the server's msg text can be stored in the default shared preferences under
          // the fixed key.
          if (context == null) {
            return 1;
          } else {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            if (jsonObject.has("msg")) {
              sharedPref.edit().putString("9283Y8F2NFIO32NF239TRHJ239RJ2", jsonObject.getString("msg")).commit();
            }
            return 1;
          }
        } else {
          // Saving can throw JSONException when a key is missing. The outer catch then gives -2,
          // even though some preferences may already have been written.
          saveServerInfo(jsonObject);
          return 0;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -2;
  }

  /**
   * The connection returned to callers. It is created when the class loads, so getInstance only
   * builds a new one if this field has been cleared. switchInstance reassigns it.
   */
  static volatile ServerConnection instance;

  static {
    instance = new ServerConnection();
  }

  /**
   * The second connection. handleDisconnect treats it as the alternative to instance, and
   * handlePacket clears it when a close-connection message arrives on it.
   */
  static volatile ServerConnection backupInstance;

  /**
   * The read is made while holding the monitor of the same interned string literal that
   * handleDisconnect locks. A caller therefore waits while a disconnect is deciding which instance
   * is current.
   */
  public static ServerConnection getInstance() {
    if (instance == null) {
      instance = new ServerConnection();
    }
    ServerConnection current;
    synchronized ("Y3IjJTk7Z1UVeic+bjhmICJ7bH4jJgtUFBsBGRUXAQEWVhBTDExTCApHWBQaGV5GRWh1QR8ZSRtLFEwNG14JJ2BhYn5nMTFwcDBkPT9ueXgiOmk1JCY6IDlzFwtuMy08OyYteG0sfH12XUFaBgVBTE8REVUPTxdeSAtaWBJMCA4VUlAFaisRSQwHUkgQEAZYHRktbHZjKWwwMHY3fyNiYCtqKS85bHM5aG0rM3hUSH45ISs/ZDpuMjkkLx1dHQoXUllNFBRSWQYFVAsLUEoAQgkRXRpTGy9ySAkQQENbDREDDRAOWXRpcmZkIS40dC5wemdvJGJgbnA9InJ1Mig+cxxbPmAkLzIpcHJ9PTcofRIEBQgIGBMOE1ITElIFS1ZOHx4OShkBRlhAFCF+GgZJWFFQUlpST0tKJWRxYyI8YGN/JHs5JH8ubndvJzYjc3N1Z3ksQx4tMSksKm5jKC1mIDItc0UCHxMRXwlCHkUZTQ1TWQUaQV8bQFFRHBlbCSR7FFFPVFxPH0UMUE5SaCk1Y2N6LDB4PCF7bCwnYWB4O3NG") {
      current = instance;
    }
    return current;
  }

  /**
   * Preference keys under which saveServerInfo stores the encoded ip2location list and the encoded
   * dns list respectively.
   */
  final static String HOSTINFO_FILE = "0FH2394HJ0R2J3JRNIEOHGW8YT928TR4J0",
      LAST_DATE_FILE = "092U3JFW4F904H09JOFGM340JG292T";

  /**
   * First posts NETWORK_NOTIFICATION -1. With reconnected true, it makes up to two connectToHost
   * attempts, waiting up to one second on pendingQueue between them (notifyAll in freeConnection
   * or handleDisconnect ends the wait early). It then returns the connected flag. With reconnected
   * false, it makes one attempt; on an IOException it walks the lookup URLs and, if one succeeds,
   * tries once more. A SecurityException or any other exception returns false.
   */
  final boolean connect(boolean reconnected) {
    NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", -1, "");
    if (reconnected) {
      retryCount = 0;
      Logger.log(logTags[tagIndex], "Reconnect");
      while (!connected && retryCount < 2) {
        try {
          connectToHost();
        } catch (IOException e) {
          Logger.log(logTags[tagIndex], "Error@doConnect:" + e.getMessage(), e);
        }

        if (connected) return true;
        retryCount++;

        synchronized (pendingQueue) {
          try {
            pendingQueue.wait(1000);
          } catch (InterruptedException e) {
            Logger.log(logTags[tagIndex], "Error@doConnect:" + e.getMessage(), e);
          }
        }
      }
      //Connect failed
      overrideHost = "";
      overridePort = 0;
      return connected;
    } else {
      try {
        connectToHost();
      } catch (IOException e) {
        e.printStackTrace();
        boolean statusCode = tryConnectHosts(0);

        if (statusCode) {
          try {
            connectToHost();
          } catch (IOException e1) {
            e.printStackTrace();
            return false;
          }
        } else {
          return false;
        }
      } catch (SecurityException e) {
        e.printStackTrace();
        return false;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }

      return true;
    }
  }

  /**
   * Tries lookup URLs until one succeeds (true) or the server rejects (false). Expired or failed
   * results count as a trial, and the fourth failed trial gives false. Example: with 3 URLs and
   * dnsIndex 2, it loads index 2, 0, 1, 2, then returns false at trial 4, leaving dnsIndex at 0.
   */
  private boolean tryConnectHosts(int trial) {
    while (true) {
      Logger.debug(logTags[tagIndex], "-------------------getHostFromDnsUrl--------------------: " + dnsHosts.length);
      if (dnsHosts == null || dnsHosts.length == 0 || trial == 4) {
        return false;
      }
      if(context != null) {
        // Posts status 6 with the 1-based position of the URL about to be loaded. Without a
        // context the resource string cannot be read, so a fixed text is posted instead.
        String s = context.getString(R.string.general_connecting_to) + " ";
        NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", 6, s + (dnsIndex + 1));
      } else {
        NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", 6, "Đang kết nối tới Server " + (dnsIndex + 1));
      }

      //Select Server Index
      int i = dnsIndex;
      // dnsIndex is advanced before the load, so the next call starts from the following URL even
      // if this one succeeds.
      if (dnsIndex >= dnsHosts.length - 1) {
        dnsIndex = 0;
      } else {
        dnsIndex++;
      }

      int statusCode = loadServerInfo(dnsHosts[i]);
      if (statusCode == 0) {
        return true;
      }
      if (statusCode == 1) {
        // rejected by the server - stop trying
        return false;
      }
      trial++;
    }
  }

  /**
   * Static bridge that lets other classes in the package build a read thread for a connection.
   */
  static Thread createReadThread(ServerConnection conn, InputStream is) {
    return conn.newReadThread(is);
  }

  /**
   * Both reader and writer run at maximum thread priority.
   */
  private Thread newReadThread(InputStream is) {
    Thread t = new ReadThread(this, is);
    t.setPriority(Thread.MAX_PRIORITY);
    return t;
  }

  private Thread newWriteThread(OutputStream os) {
    Thread t = new WriteThread(this, os);
    t.setPriority(Thread.MAX_PRIORITY);
    return t;
  }

  /**
   * Builds a ServerResponse from the packet and unregisters the sender id under the listeners lock
   * before calling back. If parsing fails it returns before that, so the entry stays registered.
   * Routing: error_code 0 gives success. Any other error_code uses msg (else error) and calls
   * onGameError when id_van_choi is present, otherwise onError. Failing that, ok, data or msg give
   * success, and anything else is an error with code -1. A JSONException, for example error
   * missing, is logged and no callback runs.
   */
  static void deliverResponse(ServerConnection conn, Packet packet, ListenerEntry entry) {
    ServerResponse resp;
    try {
      resp = new ServerResponse(packet);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    Integer id = packet.senderId;
    ResponseCallback responseCallback = entry.callback;
    synchronized (conn.listeners) {
      Logger.debug(logTags[conn.tagIndex], "Remove Listener 1: " + new String(packet.code) + ", " + (int) packet.type + ", " + packet.senderId);
      conn.listeners.remove(id);
    }
    if (responseCallback != null) {
      try {
        if (resp.has("error_code")) {
          int code = resp.getInt("error_code");
          if (code == 0) {
            responseCallback.onSuccess(resp);
          } else {
            String message;
            if (resp.has("msg")) {
              message = resp.getString("msg");
            } else {
              message = resp.getString("error");
            }
            if (resp.has("id_van_choi")) {
              responseCallback.onGameError(message, code, resp.getString("id_van_choi"));
            } else {
              responseCallback.onError(message, code);
            }
          }
        } else if (resp.has("ok")) {
          responseCallback.onSuccess(resp);
        } else if (resp.has("data")) {
          responseCallback.onSuccess(resp);
        } else if (resp.has("msg")) {
          responseCallback.onSuccess(resp);
        } else {
          String message;
          if (resp.has("error")) {
            message = resp.getString("error");
          } else {
            message = "";
          }
          int code = -1;
          if (resp.has("error_code")) {
            code = resp.getInt("error_code");
          }
          if (resp.has("id_van_choi")) {
            responseCallback.onGameError(message, code, resp.getString("id_van_choi"));
          } else {
            responseCallback.onError(message, code);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Connects to conn.host and conn.port as they stand, not to preference values. It calls
   * observer.update(null, null) once the TCP connect returns and before the streams are taken.
   * Unlike connectToHost, it starts the write, read and ping threads itself, and it registers a
   * TokenNotifyListener. An IOException propagates to the caller with connecting still true.
   */
  static void connectToHost2nd(ServerConnection conn, Observer observer) throws IOException {
    Logger.log(logTags[conn.tagIndex], "connectToHost2nd: context=" + conn.context);
    conn.connecting = true;
    Logger.log(logTags[conn.tagIndex], "connectToHost2nd@Connecting " + conn.hashCode() + " " + conn.host + ":" + conn.port);
    try {
      InetSocketAddress address = new InetSocketAddress(conn.host, conn.port);
      Logger.log(logTags[conn.tagIndex], "connectToHost2nd@Connecting to " + address.getHostName() + ", Unresolved: " + address.isUnresolved());
      conn.socket = new Socket();
      conn.socket.bind(null);
      conn.socket.setReuseAddress(false);
      conn.socket.setKeepAlive(true);
      conn.socket.setTcpNoDelay(true);
      // SO_LINGER with a zero timeout makes close() reset the connection at once, discarding
      // unsent data instead of draining it.
      conn.socket.setSoLinger(true, 0);
      conn.socket.setOOBInline(false);
      Logger.debug(logTags[conn.tagIndex], "connectToHost2nd@---------------Init socket done-------------------");
      // The connect attempt is abandoned with an IOException after 20 seconds.
      conn.socket.connect(address, 20000);
      observer.update(null, null);
      conn.connectedAddress = conn.host + ":" + conn.port;
      conn.connecting = false;
      Logger.log(logTags[conn.tagIndex], "connectToHost2nd@Connect success " + conn.host + ":" + conn.port);
      conn.inStream = conn.socket.getInputStream();
      conn.outStream = conn.socket.getOutputStream();
      // Threads from an earlier link are interrupted before their fields are overwritten; once
      // overwritten, nothing else holds a reference that could stop them.
      if (conn.writeThread != null && conn.writeThread.isAlive()) {
        conn.writeThread.interrupt();
      }
      if (conn.readThread != null && conn.readThread.isAlive()) {
        conn.readThread.interrupt();
      }
      if (conn.keepAliveThread != null && conn.keepAliveThread.isAlive()) {
        conn.keepAliveThread.interrupt();
      }
      conn.writeThread = conn.newWriteThread(conn.outStream);
      conn.readThread = conn.newReadThread(conn.inStream);
      conn.connected = true;
      conn.connectTime = System.currentTimeMillis();
      TokenNotifyListener listener = new TokenNotifyListener(conn);
      NotificationCenter.getInstance().addListener("NETWORK_NOTIFICATION", listener);
      conn.writeThread.start();
      conn.readThread.start();
      conn.retryCount = 0;
      conn.keepAliveThread = conn.createKeepAliveThread();
      conn.keepAliveThread.start();
    } catch (IOException e) {
      throw e;
    }
  }

  /**
   * Accepts "name:port" text. Only a split into exactly two parts updates the slot; for example
   * "gate:7000" sets host "gate" and port 7000. A non-numeric port is caught and logged. For slot
   * 0, the slot's current values are passed to the application even when the text did not parse. A
   * null application falls back to the current instance's.
   */
  public static void setHostFromProxy(MyApplication application, int proxyIndex, String proxyStr, String functionName) {
    Logger.log(logTags[instance.tagIndex], "proxyStr: " + proxyStr + ", From: " + functionName);
    if(application == null) application = ServerConnection.getInstance().application;
    try {
      String[] p = proxyStr.split(":");
      if (p.length == 2) {
        hosts[proxyIndex] = p[0];
        ports[proxyIndex] = Integer.parseInt(p[1]);
        Logger.debug("HOST", "host " + proxyIndex + ": " + hosts[proxyIndex] + ", " + ports[proxyIndex]);
      }

      if (application != null && proxyIndex == 0) {
        application.setHost(hosts[proxyIndex], ports[proxyIndex]);
      }
    } catch (Exception e) {
      Logger.log(logTags[instance.tagIndex], "saveIpAddressFromServer@Error: " + e.getMessage(), e);
    }
  }

  /**
   * Replaces the whole lookup list and restarts the rotation at the first URL.
   */
  public static void setDnsHosts(JSONArray arrDnsList) throws JSONException {
    Logger.debug("DNS", arrDnsList.toString());
    dnsHosts = new String[arrDnsList.length()];
    for(int i = 0; i < arrDnsList.length(); i++) {
      dnsHosts[i] = arrDnsList.getString(i);
    }
    dnsIndex = 0; //reset
  }

  /**
   * Does nothing without a context. Otherwise it stores the encoded ip2location and dns lists in
   * preferences, installs the dns list as the new lookup list, and hands the server ip and port to
   * the application and to proxy slot 0. A missing key throws at that step, leaving the earlier
   * steps already applied.
   */
  public void saveServerInfo(JSONObject jsonObject) throws JSONException {
    if(context != null) {
      SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

      //Save SwitchHost information
      JSONArray ip2Location = jsonObject.getJSONArray("ip2location");
      String locHostList = UrlUtils.encode(jsonObject.getJSONArray("ip2location").toString());
      sharedPref.edit().putString(HOSTINFO_FILE, locHostList).commit();

      LoadingActivity.setIpLocations(ip2Location);

      //Save DNS information
      JSONArray dnsArr = jsonObject.getJSONArray("dns");
      String dnsHostList = UrlUtils.encode(dnsArr.toString());
      sharedPref.edit().putString(LAST_DATE_FILE, dnsHostList).commit();
      setDnsHosts(dnsArr);

      //Save Server Host IP
      JSONObject server = jsonObject.getJSONObject("server");
      String ip = server.getString("ip");
      int port = server.getInt("port");
      if(application != null) {
        application.setHost(ip, port);
      }

      setHostFromProxy(application, 0, ip + ":" + port, "Transport.getDNSFromUrl");
      tagIndex = 0;

      Logger.debug(logTags[tagIndex], "-----------------Saved UDT5-----------------");
    }
  }

  /**
   * Synchronized on the class. It returns false when it made second current, and the caller then
   * stops tearing down. It returns true when base became current. Second qualifies only while
   * connected or connecting, and then when its state is 1, when its state is the default and it is
   * still connecting, or when its state is -1 (promoted to 1). Example: second connected, state 0
   * and not connecting falls through and base is chosen.
   */
  private static synchronized boolean switchInstance(ServerConnection base, ServerConnection second) {
    if (second != null && (second.isConnected() || second.connecting)) {
      if (second.connectState == 1) {
        instance = second;
        return false;
      } else if (second.connectState == defaultState && second.connecting) {
        instance = second;
        return false;
      } else if(second.connectState == -1) {
        second.connectState = 1;
        instance = second;
        return false;
      }
    }
    instance = base;
    return true;
  }

  /**
   * Stamps the current instance's connect time before StartupThread runs.
   */
  public static void startSocket() {
    instance.connectTime = System.currentTimeMillis();
    Thread firstThread = new StartupThread();
    firstThread.start();
  }

  final Thread createKeepAliveThread(){
    return new PingThread(this);
  }

  /**
   * Static bridge into the private lookup-URL walk, starting from trial 0.
   */
  static boolean retryDnsHosts(ServerConnection conn) {
    return conn.tryConnectHosts(0);
  }

  /**
   * Acts only on a connection that was marked connected, so a second report of the same drop does
   * nothing. The alternative is the backup when conn is current, the current one when conn is the
   * backup, and none when both fields point to the same object.
   */
  static void handleDisconnect(ServerConnection conn) {
    if (conn.connected) {
      ServerConnection other;
      if (instance == backupInstance) {
        other = null;
      } else if (conn == instance) {
        other = backupInstance;
      } else {
        other = instance;
      }
      // Same lock as getInstance. If the alternative takes over, this method ends here and the
      // dropped connection's queues and listeners are left as they are.
      synchronized ("Y3IjJTk7Z1UVeic+bjhmICJ7bH4jJgtUFBsBGRUXAQEWVhBTDExTCApHWBQaGV5GRWh1QR8ZSRtLFEwNG14JJ2BhYn5nMTFwcDBkPT9ueXgiOmk1JCY6IDlzFwtuMy08OyYteG0sfH12XUFaBgVBTE8REVUPTxdeSAtaWBJMCA4VUlAFaisRSQwHUkgQEAZYHRktbHZjKWwwMHY3fyNiYCtqKS85bHM5aG0rM3hUSH45ISs/ZDpuMjkkLx1dHQoXUllNFBRSWQYFVAsLUEoAQgkRXRpTGy9ySAkQQENbDREDDRAOWXRpcmZkIS40dC5wemdvJGJgbnA9InJ1Mig+cxxbPmAkLzIpcHJ9PTcofRIEBQgIGBMOE1ITElIFS1ZOHx4OShkBRlhAFCF+GgZJWFFQUlpST0tKJWRxYyI8YGN/JHs5JH8ubndvJzYjc3N1Z3ksQx4tMSksKm5jKC1mIDItc0UCHxMRXwlCHkUZTQ1TWQUaQV8bQFFRHBlbCSR7FFFPVFxPH0UMUE5SaCk1Y2N6LDB4PCF7bCwnYWB4O3NG") {
        conn.connectState = defaultState;
        if (!switchInstance(conn, other)) {
          return;
        }
      }
      // Reached when conn itself stays current. The alternative's transport is closed, and session
      // data, cache, queues and listeners are cleared before reopening.
      if (other != null) {
        other.closeTransport();
      }
      Logger.log(logTags[conn.tagIndex], "DISCONNECT");
      SessionData.getInstance().clear();
      NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", 1, "");
      conn.connected = false;
      CacheCleaner.clearAll();
      conn.pendingQueue.clear();
      conn.outgoingQueue.clear();
      // Each queue is cleared again under its own monitor and notifyAll is called, so any thread
      // waiting on it wakes and finds it empty; for example the one-second wait in connect.
      synchronized (conn.pendingQueue) {
        conn.pendingQueue.clear();
        conn.pendingQueue.notifyAll();
      }
      synchronized (conn.outgoingQueue) {
        conn.outgoingQueue.clear();
        conn.outgoingQueue.notifyAll();
      }
      if (!conn.listeners.isEmpty()) {
        conn.listeners.clear();
      }
      try {
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        // ignored
      }
      if (conn.openThread != null && conn.openThread.isAlive()) {
        conn.openThread.interrupt();
      }
      // openConnection2 returns at once while connected or connecting is set; connected was
      // cleared above, so the forced reopen goes ahead unless an open is already in progress.
      conn.connectTime = Long.MAX_VALUE;
      conn.openConnection2(true);
    }
  }

  /**
   * Called by the read thread when it starts: the replies it queues are handed on by a new SendThread
   * (the last link's one ends once it sees it is no longer the one, even when a reply it was still
   * handling kept it from seeing that link drop), and the link is reported up (notification 5),
   * which lets WriteThread send everything queued.
   */
  static void onReadStart(ServerConnection conn) {
    conn.sendThread = new SendThread(conn);
    conn.sendThread.start();
    NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", 5, "");
  }

  /**
   * False without a context or without a ConnectivityManager. Otherwise it reflects whether the
   * active network reports connected.
   */
  static boolean isNetworkAvailable(ServerConnection conn) {
    if (conn.context == null) return false;
    ConnectivityManager manager = (ConnectivityManager) conn.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  /**
   * One more attempt after a failed open, connect(reconnected) deciding how; when it fails too, the
   * lost connection is posted (2).
   */
  final void reconnect(boolean reconnected) {
    // connect goes through connectToHost, which starts only the write thread, so the reader and
    // ping threads are started here.
    if (connect(reconnected)) {
      readThread = createReadThread(this, inStream);
      readThread.setPriority(Thread.MAX_PRIORITY);
      readThread.start();
      keepAliveThread = createKeepAliveThread();
      keepAliveThread.start();
    } else {
      connecting = false;
      NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", 2, "");
    }
  }

  /** Opens the connection again now that a context is known (after notification 7). */
  public final void reconnect(Context context) {
    // setContext ignores null, so a null argument keeps the earlier context.
    setContext(context);
    openConnection2(true);
  }

  /**
   * Starts a MonitorThread for the connection and returns it already running.
   */
  static Thread startMonitorThread(ServerConnection conn) {
    Thread thread = new MonitorThread(conn);
    thread.start();
    return thread;
  }

  /**
   * Keyed by the callback's hashCode, which is also the packet's senderId. A second request from
   * the same callback object replaces the first entry, so only one reply per callback finds a
   * listener.
   */
  Hashtable<Integer, ListenerEntry> listeners = new Hashtable<Integer, ListenerEntry>();

  /**
   * Cleared by closeTransport, which also calls notifyAll on this queue's monitor.
   */
  ConcurrentLinkedQueue<Packet> outgoingQueue = new ConcurrentLinkedQueue<>();

  /** The thread that hands on the replies of the link now open. */
  volatile SendThread sendThread;

  /**
   * Loops until exactly size bytes are in the array, since one read may return fewer. For example,
   * with a size of 8, reads of 5 and then 3 finish. End of stream from read ends the loop with an
   * IOException "Server close".
   */
  public static byte[] readFully(InputStream is, int size) throws IOException {
    byte[] response = new byte[size];
    int total = 0;
    while (total < size) {
      int read = is.read(response, total, size - total);
      total += read;
      if (read == -1) {
        throw new IOException("Server close");
      }
    }

    return response;
  }

  //isConnected becomes true only when we initialize stream
  boolean connected = false;

  /**
   * Set by setSessionLost (inverted) and cleared by each successful connectToHost.
   */
  boolean sessionLost = false;
  long lastTime = -1l;

  /**
   * A null context keeps the previous one, so the field is never cleared through here.
   */
  public final void setContext(Context context) {
    this.context = context == null ? this.context : context;
  }

  /**
   * Sets a 15-second connect timeout and no read timeout. It collects the body byte by byte into a
   * growing buffer and decodes it with the platform default charset. An HTTP error status makes
   * getInputStream throw an IOException. The stream is closed and the connection disconnected on
   * every path.
   */
  private static String downloadText(String url) throws IOException {
    HttpURLConnection conn;

    URL realURL = new URL(url);
    conn = (HttpURLConnection) realURL.openConnection();
    try {
      conn.setConnectTimeout(15000);
      conn.setUseCaches(false);
      InputStream inputStream = conn.getInputStream();
      try {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayBuffer baf = new ByteArrayBuffer(50);
        int current = 0;
        while ((current = bufferedInputStream.read()) != -1) {
          baf.append((byte) current);
        }
        return new String(baf.toByteArray());
      } finally {
        inputStream.close();
      }
    } finally {
      conn.disconnect();
    }
  }

  /**
   * A null argument keeps the current activity, and the timeout is then recomputed from whichever
   * activity remains.
   */
  public final void setActivity(BaseActivity activity) {
    this.activity = activity == null ? this.activity : activity;
    if (this.activity != null
        && this.activity instanceof GameActivity) {
      this.timeout = 10000;
    } else {
      this.timeout = 30000;
    }
  }

  /**
   * With an empty lookup list, this falls back to the single URL in
   * R.string.url_to_get_connect_address. That needs a non-null application, either passed now or
   * set earlier.
   */
  public final void setApplication(MyApplication application) {
    this.application = application == null ? this.application : application;
    if(dnsHosts == null || dnsHosts.length == 0) {
      dnsHosts = new String[] {this.application.getResources().getString(R.string.url_to_get_connect_address)};
    }
  }

  /**
   * Synchronized, and a no-op while a link is up or being opened. Pending packets are dropped
   * before the new open begins. The force flag is passed to OpenConnectionThread unchanged.
   */
  public final synchronized void openConnection2(boolean force) {
    Logger.log(logTags[tagIndex], "openConnection: " + connected + " + " + connecting + "=" + (connected || connecting) + " reconnect: " + force);
    if (connected || connecting) {
      return;
    }

    pendingQueue.clear();

    Logger.log(logTags[tagIndex], "Start thread openConnection---------------");
    // being opened from here on, so that a second call meanwhile opens no second socket
    connecting = true;
    openThread = new OpenConnectionThread(this, force);
    openThread.start();
  }

  /**
   * Matches by hashCode, the same key enqueueRequest uses. A null callback returns false.
   */
  public final boolean hasListener(ResponseCallback obs) {
    if (obs == null) {
      return false;
    }
    synchronized (listeners) {
      return listeners.containsKey(obs.hashCode());
    }
  }

  //Clean listeners, in case use releases the connection
  public final void removeListener(ResponseCallback obs) {
    // obs must not be null. An entry whose callback is null is left registered.
    ListenerEntry o = listeners.get(obs.hashCode());
    if (o != null && o.callback != null) {
      listeners.remove(Integer.valueOf(obs.hashCode()));
    }
  }

  /**
   * Counts attempts inside connect(true). A successful connectToHost or connectToHost2nd resets
   * it.
   */
  int retryCount = 0;

  /**
   * The argument says whether a session exists, so passing true marks it as not lost.
   */
  public final void setSessionLost(boolean hasSession) {
    this.sessionLost = !hasSession;
  }

  public final boolean isConnected() {
    return connected;
  }

  public final boolean isSessionLost() {
    Logger.log(logTags[tagIndex], "lostSession: " + sessionLost);
    return sessionLost;
  }

  /**
   * Drops all pending requests and callbacks before closing the socket, then wakes any thread
   * waiting on pendingQueue.
   */
  public final void freeConnection() { // free all requests when loss session
    Logger.log(logTags[tagIndex], "FREECONNECTION");
    connected = false;
    connecting = false;
    pendingQueue.removeAllElements();
    listeners.clear();
    closeTransport();
    synchronized (pendingQueue) {
      pendingQueue.notifyAll();
    }
  }

  /**
   * Clears the flags and outgoing queue and interrupts an opener still running. It half-closes the
   * socket in both directions, closes the output stream (after a flush) and the input stream, then
   * closes the socket. Each stream and socket field is set to null even when closing throws.
   * Finally it wakes threads waiting on outgoingQueue.
   */
  public final void closeTransport() {
    Logger.log(logTags[tagIndex], "freeTransport");
    connected = false;
    connecting = false;
    outgoingQueue.clear();
    if (openThread != null) {
      if(openThread.isAlive())
        openThread.interrupt();
    }

    if (socket != null) {
      try {
        Logger.debug(logTags[tagIndex], "shutdown instream & outstream");
        // After shutdownInput, any read on this socket sees end of stream instead of blocking.
        socket.shutdownInput();

        Logger.debug(logTags[tagIndex], "check shutdown: InputShutdown = " + socket.isInputShutdown());
        socket.shutdownOutput();
        Logger.debug(logTags[tagIndex], "check shutdown: InputShutdown = " + socket.isInputShutdown() + ", OutputShutdown = " + socket.isOutputShutdown());
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (outStream != null) {
      try {
        //Wait for us to send everything out
        Logger.debug(logTags[tagIndex], "Shutdown outStream");
        outStream.flush();
        // When the earlier shutdownOutput succeeded, Socket rejects a second one with a
        // SocketException. The catch below then closes the stream and clears the field.
        socket.shutdownOutput();
        Logger.debug(logTags[tagIndex], "check outStream shutdown: OutputShutdown = " + socket.isOutputShutdown());
        outStream.close();
        Logger.debug(logTags[tagIndex], "Done outStream close");
        outStream = null;
      } catch (IOException e) {
        e.printStackTrace();
        try {
          Logger.debug(logTags[tagIndex], "close outStream");
          outStream.close();
          Logger.debug(logTags[tagIndex], "Done outStream close");
          outStream = null;
        } catch (IOException e1) {
          e.printStackTrace();
        }
        outStream = null;
      }
    }

    if (inStream != null) {
      try {
        Logger.debug(logTags[tagIndex], "Shutdown inStream");
        // As with the output, a second shutdownInput throws once the input is already shut, and
        // the catch path closes the stream.
        socket.shutdownInput();
        Logger.debug(logTags[tagIndex], "check inStream shutdown: InputShutdown = " + socket.isInputShutdown());
        inStream.close();
        Logger.debug(logTags[tagIndex], "Done inStream close");
        inStream = null;
      } catch (IOException e) {
        e.printStackTrace();
        try {
          Logger.debug(logTags[tagIndex], "close inStream");
          inStream.close();
          Logger.debug(logTags[tagIndex], "Done inStream close");
          inStream = null;
        } catch (IOException e1) {
          e.printStackTrace();
        }
        inStream = null;
      }
    }

    if (socket != null) {
      try {
        Logger.debug(logTags[tagIndex], "Close Socket");
        socket.close();
        Logger.debug(logTags[tagIndex], "check socket close: Closed = " + socket.isClosed() + ", Connected = " + socket.isConnected() +
            ", InputShutdown = " + socket.isInputShutdown() + ", OutputShutdown = " + socket.isOutputShutdown());
        socket = null;
      } catch (IOException e) {
        e.printStackTrace();
        socket = null;
      }
    }

    // A writer waiting on this monitor wakes and sees connected is false.
    synchronized (outgoingQueue) {
      outgoingQueue.notifyAll();
    }
  }

  /**
   * True while a socket is being opened. openConnection2 sets it before its thread starts, and it
   * is cleared on success, on a null context and by closeTransport.
   */
  public boolean connecting;

  /**
   * Packets waiting to be written. It is also the monitor that enqueueRequest notifies and that
   * connect waits on between retries.
   */
  Vector<Packet> pendingQueue = new Vector<>(); //Condition used for determine wait
  /**
   * connectTime is set at each successful connect and in startSocket, and handleDisconnect sets it
   * to Long.MAX_VALUE before reopening.
   */
  long connectTime = 0, lastPingTime = 0;

  /**
   * Sends HOST_LIST with an empty JSON array as the body. The observer's hashCode is both the
   * senderId and the listener key, so the reply finds its way back. Not synchronized on the
   * connection: the write thread calls it holding pendingQueue, and the ping thread would take the
   * two locks the other way round (enqueueRequest locks pendingQueue itself).
   */
  final void requestHostList() {
    SessionObserver observer = new SessionObserver(this);
    byte[] bytes = RequestSender4.toEncodedBytes("[]");
    Packet packet = new Packet((byte) 2, (byte) 0, Commands.HOST_LIST,
            (byte) 0, observer.hashCode(), bytes);
    enqueueRequest(packet, observer);
  }

  /**
   * The host and port come from default preferences: the VIP keys when AppConfig.vipMode is set,
   * otherwise the normal keys, with resource defaults. A non-empty override wins over both. The
   * body runs once: success returns from inside, and a null context posts status 7 and leaves the
   * loop, because its condition is then false.
   */
  private void connectToHost() throws IOException {
    do {
      Logger.log(logTags[tagIndex], "ConnectToHost: context=" + context + ", activity=" + activity);
      if (this.context != null) {
        String h;
        int p;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (AppConfig.vipMode) {
          h = sharedPref.getString("PREF_HOST_VIP",
              context.getString(R.string.default_host));
          p = sharedPref.getInt("PREF_PORT_VIP",
              context.getResources().getInteger(R.integer.default_port));
        } else {
          h = sharedPref.getString("PREF_HOST",
              context.getString(R.string.default_host));
          p = sharedPref.getInt("PREF_PORT",
              context.getResources().getInteger(R.integer.default_port));
          boolean debug = AppConfig.DEBUG;
        }

        if (overrideHost != null && overrideHost.length() > 0) {
          h = overrideHost;
          p = overridePort;
        }
        Logger.log(logTags[tagIndex], "Connecting " + hashCode() + " " + h + ":" + p);

        connecting = true;
        try {
          InetSocketAddress address = new InetSocketAddress(h, p);
          Logger.log(logTags[tagIndex], "Connecting to " + address.getHostName() + ", Unresolved: " + address.isUnresolved());
          socket = new Socket();

          socket.bind(null);

          socket.setReuseAddress(false);

          socket.setKeepAlive(true);
          socket.setTcpNoDelay(true);
          socket.setSoLinger(true, 0);
          socket.setOOBInline(false);
          Logger.debug(logTags[tagIndex], "---------------Init socket done-------------------");
          socket.connect((InetSocketAddress)address, 20000);
          port = p;
          host = h;
          connectedAddress = h + ":" + p;
          connecting = false;
          Logger.log(logTags[tagIndex], "Connect success " + h + ":" + p);
          boolean debug = AppConfig.DEBUG;

          inStream = socket.getInputStream();
          outStream = socket.getOutputStream();

          // The lock is taken on the host string just assigned, and connected and connectTime are
          // set under it.
          synchronized (host) {
            connected = true;
            connectTime = System.currentTimeMillis();
          }
          sessionLost = false;

          // A new NetworkNotifyListener is added on every successful connect.
          NetworkNotifyListener listener = new NetworkNotifyListener(this);
          NotificationCenter.getInstance().addListener("NETWORK_NOTIFICATION", listener);

          // Callbacks registered before this socket existed are dropped, because their replies
          // cannot arrive on the new link.
          listeners.clear();
          // create Thread Send Queue

          writeThread = newWriteThread(outStream);
          writeThread.start();
          retryCount = 0;
        } catch (IOException e) {
          throw e;
        }
        return;
      } else {
        connecting = false;
        Logger.debug(logTags[tagIndex], "connectToHost: context = null, Num of NotificationListener = " + NotificationCenter.getInstance().getListeners("NETWORK_NOTIFICATION").size());
        NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", 7, "context = null");
      }
    } while (this.context != null);
  }

  /**
   * Tries to parse as BinaryMessage first and falls back to ServerResponse. A packet neither
   * parser accepts is logged and dropped. flag 0 is a reply, matched to its callback by senderId.
   * flag 1 is a server-pushed message. Other flags are ignored.
   */
  public final void handlePacket(Packet packet) {
    Message2 returnMessage;

    try {
      returnMessage = new BinaryMessage(packet);
    } catch (Exception e) {
      try {
        returnMessage = new ServerResponse(packet);
      } catch (Exception ex) {
        Logger.log(logTags[tagIndex], e.toString() + " " + (packet == null));
        ex.printStackTrace();
        return;
      }
    }

    try {
      if (packet.flag == 0) { // response
        Integer id = packet.senderId;
          ListenerEntry entry = null;
          synchronized (listeners) {
            entry = listeners.get(id);
          }

        // A reply with no registered callback is dropped, as is a second reply for the same sender
        // id.
        if (entry == null) {
          return; // no request waits for
          // data
        }

        ResponseCallback responseCallback = entry.callback;
        Logger.debug(logTags[tagIndex], "Remove Listener: " + new String(packet.code) + ", " + (int) packet.type + ", " + packet.senderId);

        // releases resources
        listeners.remove(id);
        // notifyListener observer
        if (responseCallback != null) {
          try {
            // A reply that parsed as BinaryMessage fails this cast; the outer catch logs it and no
            // callback runs. Routing matches deliverResponse, with one extra branch: a plain code
            // field, where 0 means success and anything else uses msg as the error text.
            ServerResponse resp = (ServerResponse) returnMessage;
            if (resp.has("error_code")) {
              int code = resp.getInt("error_code");
              if (code == 0) {
                responseCallback.onSuccess((ServerResponse) returnMessage);
              } else {
                String message = null;
                if (resp.has("msg")) {
                  message = resp.getString("msg");
                } else {
                  message = resp.getString("error");
                }
                if(resp.has("id_van_choi")) {
                  responseCallback.onGameError(message, code, resp.getString("id_van_choi"));
                } else {
                  responseCallback.onError(message, code);
                }
              }
            } else if (resp.has("code")) {
              int code = resp.getInt("code");
              if (code == 0) {
                responseCallback.onSuccess((ServerResponse) returnMessage);
              } else {
                String message = resp.getString("msg");
                if(resp.has("id_van_choi")) {
                  responseCallback.onGameError(message, code, resp.getString("id_van_choi"));
                } else {
                  responseCallback.onError(message, code);
                }
              }
            } else if (resp.has("ok")) {
              responseCallback.onSuccess((ServerResponse) returnMessage);
            } else if (resp.has("data")) {
              responseCallback.onSuccess((ServerResponse) returnMessage);
            } else if (resp.has("msg")) {
              responseCallback.onSuccess((ServerResponse) returnMessage);
            } else {
              String message = "";
              if (resp.has("error")) {
                message = resp.getString("error");
              }
              int code = -1;
              if (resp.has("error_code")) {
                code = resp.getInt("error_code");
              }
              if(resp.has("id_van_choi")) {
                responseCallback.onGameError(message, code, resp.getString("id_van_choi"));
              } else {
                responseCallback.onError(message, code);
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      } else if (packet.flag == 1) {// message
        // A close-connection command with code 1 shuts this transport and, if this is the backup,
        // forgets it. The message is not dispatched further.
        if (StringUtils.isEqual(returnMessage.command, Commands.CLOSE_CONNECTION) && returnMessage.code == 1) {
          closeTransport();
          if(backupInstance == this) backupInstance = null;
          return;
        }

        // notifyListener events
        EventManager.getInstance().dispatch(returnMessage);
      }
    } catch (Exception e) {
      Logger.log(logTags[tagIndex], getClass().getName() + "Error:" + e.getMessage(), e);
    } catch (OutOfMemoryError e) {
      Logger.log(logTags[tagIndex], getClass().getName() + "Error:" + e.getMessage());
    }
  }

  /**
   * Under the pendingQueue lock, it registers the callback by hashCode with a timestamp, then
   * queues the packet. Packets expecting a reply go to the front, so among themselves the newest
   * goes first: [A, B] plus C gives [C, A, B], and then D gives [D, C, A, B]. notify wakes one
   * waiting thread. The observer must not be null.
   */
  public final void enqueueRequest(Packet packet, ResponseCallback observer) {
    synchronized (pendingQueue) {
      listeners.put(observer.hashCode(), new ListenerEntry(observer, System.currentTimeMillis()));

      if (packet.expectsReply) { //Add to front
        pendingQueue.add(0, packet);
      } else {
        pendingQueue.addElement(packet);
      }
      pendingQueue.notify();
    }
  }
}
