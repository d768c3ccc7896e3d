/*
 * Tests the network layer by pointing GatewayImp's base URL at a BackendServer started for each
 * test and making one call through the AbsGateway singleton. A Recorder collects the callbacks,
 * and await waits until onFinish arrives. Each expected sequence is start, exactly one outcome,
 * then finish, where the outcome is a typed response, a refusal with code and message, an HTTP
 * error code, or a connection failure. The last two tests check that an uploaded file arrives byte
 * for byte and that a download is saved under the last segment of its URL.
 */
package cn.melrarix.mc.framework.okHttp.gateway;

import android.content.Context;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melrarix.mc.AppDriver;
import cn.melrarix.mc.framework.okHttp.FileStreamCallback;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.server.BackendServer;
import cn.melrarix.mc.ui.coupon.CouponBean;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The network layer: requests through AbsGateway/GatewayImp to the back-end stand-in, answers on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class GatewayImpTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Records the callbacks in the order they come. */
    static class Recorder<T> extends ResultCallback<T> {
        final List<String> events = new ArrayList<>();
        T value;

        @Override public void onStart() { events.add("start"); }
        @Override public void onFinish() { events.add("finish"); }
        @Override public void onResponse(T response) { events.add("response"); value = response; }
        @Override public void onResponse(int code, String msg) { events.add("refused " + code + " " + msg); }
        @Override public void onError(int code, String message) { events.add("error " + code); }
        @Override public void onFailure(Exception e) { events.add("failure"); }

        /**
         * Blocks through AppDriver.waitFor until finish has been recorded, then returns this so
         * the events can be checked in the same expression.
         */
        Recorder<T> await() {
            AppDriver.waitFor("onFinish", () -> events.contains("finish"));
            return this;
        }
    }

    @Before
    public void startServer() {
        // start(0) starts a server and returns its port, and each test begins with the base URL
        // pointing at it.
        GatewayImp.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0));
    }

    @Test
    public void typedResultReachesOnResponse() {
        Recorder<Result<List<CouponBean>>> cb = new Recorder<Result<List<CouponBean>>>() { };
        AbsGateway.getInstance().findCouponList(ctx, "1", cb);
        assertEquals(Arrays.asList("start", "response", "finish"), cb.await().events);
        assertEquals("601", cb.value.getResult().get(0).getCoupon_id());
    }

    @Test
    public void refusedRequestReachesCodeAndMessage() {
        Recorder<Result<String>> cb = new Recorder<Result<String>>() { };
        // The code "000000" is refused; the server's code 0 and message reach onResponse(int,
        // String), not onError.
        AbsGateway.getInstance().login(ctx, "000000", "13800138000", cb);
        assertEquals(Arrays.asList("start", "refused 0 验证码错误", "finish"), cb.await().events);
    }

    @Test
    public void httpErrorReachesOnError() {
        // The added path prefix makes the server answer 404, which must reach onError as that HTTP
        // status.
        GatewayImp.setBaseUrl("http://127.0.0.1:" + BackendServer.port() + "/elsewhere");
        Recorder<Result<String>> cb = new Recorder<Result<String>>() { };
        AbsGateway.getInstance().checkVersion(ctx, cb);
        assertEquals(Arrays.asList("start", "error 404", "finish"), cb.await().events);
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        // The socket is closed before the request, so its port number has no listener and the
        // connection fails, which must reach onFailure.
        try (ServerSocket closed = new ServerSocket(0)) {
            GatewayImp.setBaseUrl("http://127.0.0.1:" + closed.getLocalPort());
        }
        Recorder<Result<String>> cb = new Recorder<Result<String>>() { };
        AbsGateway.getInstance().checkVersion(ctx, cb);
        assertEquals(Arrays.asList("start", "failure", "finish"), cb.await().events);
    }

    @Test
    public void avatarUploadArrivesAsFile() throws Exception {
        File avatar = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 13, 10, (byte) 0xff};
        Files.write(avatar.toPath(), bytes);
        Recorder<Result<String>> cb = new Recorder<Result<String>>() { };
        AbsGateway.getInstance().updateAvatar(ctx, "1", avatar, cb);
        cb.await();
        List<Map<String, Object>> uploads = BackendServer.table("uploads");
        // The newest uploads row names the file the server wrote, and it must hold exactly the
        // bytes sent.
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get((String) uploads.get(uploads.size() - 1).get("file"))));
        // The upload's result must equal the head_img now stored for that user.
        assertEquals(cb.value.getResult(), BackendServer.user("13800138000").get("head_img"));
    }

    @Test
    public void downloadIsSavedInTheDownloadsFolderUnderItsFileName() throws Exception {
        File[] saved = new File[1];
        String[] failure = new String[1];
        // The encoded %2F keeps "McBus/mc-1.1.apk" as one path segment; only the part after the
        // slash, mc-1.1.apk, becomes the saved name.
        AbsGateway.getInstance().httpDownloadTask("http://127.0.0.1:" + BackendServer.port() + "/download/McBus%2Fmc-1.1.apk", new FileStreamCallback() {
            @Override public void onDownloadStart() { }
            @Override public void onDownloadProgress(int val) { }
            @Override public void onDownloadFinish(File file) { saved[0] = file; }
            @Override public void onDownloadFailure(String exception) { failure[0] = exception; }
        });
        // Either callback ends the wait, so a failure is reported by the next assert instead of a
        // timeout.
        AppDriver.waitFor("the download", () -> saved[0] != null || failure[0] != null);
        assertNull(failure[0]);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Canonical files are compared so a symlinked or relative storage path still matches.
        assertEquals(new File(downloads, "mc-1.1.apk").getCanonicalFile(), saved[0].getCanonicalFile());
        assertEquals("stand-in apk", new String(Files.readAllBytes(saved[0].toPath()), "UTF-8"));
    }
}
