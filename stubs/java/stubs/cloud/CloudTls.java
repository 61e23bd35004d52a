/*
 * Stand-in for the cloud platform's TLS certificate. The app reaches its server only over https
 * (SettingServiceFragment stores "https://domain[:port]"), so the stand-in makes a self-signed
 * certificate for 127.0.0.1, localhost and the platform's official host names handed to
 * alsoNames() (which CloudTunnel leads to the stand-in) once per process with the JDK's keytool,
 * serves it, and lets the test JVM trust it the way a user installs a private server's
 * certificate on a phone; the JVM's default TLS sockets then start with a phone's send buffer.
 */
package stubs.cloud;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class CloudTls {
    private static final String ALIAS = "cloud";
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static File dir;
    private static final Set<String> NAMES = new TreeSet<>();

    private CloudTls() {
    }

    /**
     * Host names that the certificate names besides 127.0.0.1 and localhost; call it before the
     * first server starts (a later call makes a new certificate, which a client that already
     * loaded the trust store would refuse).
     */
    public static synchronized void alsoNames(Collection<String> hosts) {
        if (NAMES.addAll(hosts)) {
            dir = null;
        }
    }

    /** Folder holding server.p12 (key and certificate) and trust.p12 (the certificate only). */
    private static synchronized File dir() throws Exception {
        if (dir != null) {
            return dir;
        }
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
        for (String n : NAMES) {
            san.append(",dns:").append(n);
        }
        File d = new File(System.getProperty("java.io.tmpdir"), "stubs-cloud-tls-" + ProcessHandle.current().pid()
                + "-" + Integer.toHexString(san.toString().hashCode()));
        File server = new File(d, "server.p12");
        File trust = new File(d, "trust.p12");
        if (!trust.exists()) {
            d.mkdirs();
            // removed when the JVM ends, files before their folder
            d.deleteOnExit();
            server.deleteOnExit();
            trust.deleteOnExit();
            server.delete();
            String keytool = new File(new File(System.getProperty("java.home"), "bin"), "keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", san.toString(),
                    "-storetype", "PKCS12", "-keystore", server.getPath(),
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed: " + out);
            }
            KeyStore ks = load(server);
            Certificate cert = ks.getCertificate(ALIAS);
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, PASSWORD);
            ts.setCertificateEntry(ALIAS, cert);
            File tmp = new File(d, "trust.p12.tmp");
            try (OutputStream os = new FileOutputStream(tmp)) {
                ts.store(os, PASSWORD);
            }
            tmp.renameTo(trust);
        }
        dir = d;
        return d;
    }

    private static KeyStore load(File f) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream is = new FileInputStream(f)) {
            ks.load(is, PASSWORD);
        }
        return ks;
    }

    /**
     * Server side context from the first provider, as the client's: under Robolectric that is
     * Conscrypt, and the JDK's own engine then fails to start beside it.
     */
    static SSLContext serverContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(load(new File(dir(), "server.p12")), PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Client side context that trusts the stand-in's certificate (CloudTunnel's plain-http way). */
    static SSLContext clientContext() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(load(new File(dir(), "trust.p12")));
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }

    /**
     * Makes this JVM's default trust store the stand-in's certificate, so the app's OkHttp
     * clients (default trust) accept it, and makes the default TLS context's sockets a phone's
     * (PhoneSockets). Call it before the app builds its first client.
     */
    public static void trustInThisJvm() {
        try {
            System.setProperty("javax.net.ssl.trustStore", new File(dir(), "trust.p12").getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            SSLContext real = SSLContext.getDefault();
            if (!(real.getSocketFactory() instanceof PhoneSockets)) {
                SSLContext.setDefault(new SSLContext(new PhoneContext(real), real.getProvider(), real.getProtocol()) {
                });
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JVM's default TLS context, whose sockets are a phone's (PhoneSockets). */
    private static final class PhoneContext extends SSLContextSpi {
        private final SSLContext real;

        PhoneContext(SSLContext real) {
            this.real = real;
        }

        @Override
        protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom sr) {
        }

        @Override
        protected SSLSocketFactory engineGetSocketFactory() {
            return new PhoneSockets(real.getSocketFactory());
        }

        @Override
        protected SSLServerSocketFactory engineGetServerSocketFactory() {
            return real.getServerSocketFactory();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine() {
            return real.createSSLEngine();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine(String host, int port) {
            return real.createSSLEngine(host, port);
        }

        @Override
        protected SSLSessionContext engineGetServerSessionContext() {
            return real.getServerSessionContext();
        }

        @Override
        protected SSLSessionContext engineGetClientSessionContext() {
            return real.getClientSessionContext();
        }
    }

    /**
     * A phone's TLS sockets (those of the JSpeedTest speed test, which opens them unconnected):
     * a new connection over Wi-Fi starts with a send buffer of some ten 1460-byte segments, where
     * loopback's 64 KiB segments make it MBs, so that an upload's first writes would go into the
     * kernel at once instead of at the link's rate.
     */
    private static final class PhoneSockets extends SSLSocketFactory {
        private final SSLSocketFactory real;

        PhoneSockets(SSLSocketFactory real) {
            this.real = real;
        }

        @Override
        public Socket createSocket() throws IOException {
            Socket s = real.createSocket();
            s.setSendBufferSize(64 << 10);
            return s;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return real.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return real.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return real.createSocket(s, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return real.createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
            return real.createSocket(host, port, local, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return real.createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException {
            return real.createSocket(host, port, local, localPort);
        }
    }
}
