/*
 * Tests sign-in through the Umeng SDK, the head-image download, and saving pictures and QR codes
 * into DCIM/Camera. Before each test a local HTTP server on a free port serves one 8×8
 * single-colour PNG at /head.png, and the game is started with consent already given; after each
 * test the server is stopped. signInQQ gives UMShareAPI a QQ account whose icon URL points at that
 * server, so sign-in and the head-image download read from it. Work that reports from another
 * thread is read with awaitTold, work that answers at once with told.
 */
package com.drasanix.games.bclg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.drasanix.sdk.base.RdAuxSdkUmeng;
import com.drasanix.sdk.base.RdImageUtils;
import com.drasanix.sdk.base.RdSdkHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Third-party sign-in, the head image, pictures and QR codes to the gallery. */
public class SignInAndImagesTest extends GameTest {
    private HttpServer server;
    private File camera;
    private AppActivity game;

    @Before
    public void serveAnImage() throws Exception {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // Port 0 lets the system pick a free port, and url reads it back from the server's
        // address, so no fixed port is needed.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/head.png", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        game = startGameWithConsent();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void signInQQ() {
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "qq-uid-7");
        profile.put("name", "Player");
        profile.put("iconurl", url("/head.png"));
        UMShareAPI.get(game).setAccount(SHARE_MEDIA.QQ, profile);
        RdSdkHelper.SDK_SetOauthLoginCallback(61);
        RdSdkHelper.SDK_DoOauthLogin("qq");
    }

    /** What Lua's function was told once work on another thread has reported. */
    private static List<String> awaitTold(int handle) throws InterruptedException {
        // Polls every 20 ms for at most 500 rounds, about 10 seconds, then returns whatever told
        // holds, which may still be empty.
        for (int i = 0; i < 500 && told(handle).isEmpty(); i++) {
            Thread.sleep(20);
        }
        return told(handle);
    }

    private File onlyPictureInCamera() {
        // Expects exactly one file in DCIM/Camera, the picture the test just saved.
        File[] files = camera.listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void signInKeepsTheUserUntilTheOauthIsDeleted() throws Exception {
        // After the storage grant for request code 1, the first entry of RdSdkHelper's private
        // static m_AuxSdks, read by reflection, must be the Umeng SDK, and UMConfigure must hold
        // an app key.
        game.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Field auxSdks = RdSdkHelper.class.getDeclaredField("m_AuxSdks");
        auxSdks.setAccessible(true);
        assertTrue(((List<?>) auxSdks.get(null)).get(0) instanceof RdAuxSdkUmeng);
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);

        signInQQ();
        // Sign-in answers handle 61 with result 1 and the uid, and RdSdkHelper keeps the uid and a
        // JSON profile until the oauth is deleted, which empties both.
        assertEquals(Collections.singletonList("1,qq-uid-7"), told(61));
        assertEquals("qq-uid-7", RdSdkHelper.SDK_GetThirdPartyAuthIDString());
        assertEquals("Player", new JSONObject(RdSdkHelper.SDK_GetProfileString()).getString("name"));

        RdSdkHelper.SDK_DoDeleteOauth("qq");
        assertEquals("", RdSdkHelper.SDK_GetThirdPartyAuthIDString());
        assertEquals("", RdSdkHelper.SDK_GetProfileString());
    }

    @Test
    public void signInWithoutAnAccountTellsTheError() {
        RdSdkHelper.SDK_SetOauthLoginCallback(62);
        // UMShareAPI was given no weixin account, so getPlatformInfo reports an error and the
        // handle is told -1, a comma and a non-empty message.
        RdSdkHelper.SDK_DoOauthLogin("weixin");

        List<String> result = told(62);
        assertEquals(1, result.size());
        assertTrue(result.get(0), result.get(0).matches("-1,.+"));
    }

    @Test
    public void headImageIsDownloadedToTheSavePath() throws Exception {
        signInQQ();
        File head = new File(game.getCacheDir(), "head.jpg");
        RdSdkHelper.SDK_SetDownloadHeadImgCallback(63);
        // The download reports the uid, not the path, from another thread, hence awaitTold; the
        // saved file decodes to the served width of 8.
        RdSdkHelper.SDK_DoDownloadImg("qq-uid-7", head.getPath(), "");

        assertEquals(Collections.singletonList("qq-uid-7"), awaitTold(63));
        assertEquals(8, BitmapFactory.decodeFile(head.getPath()).getWidth());
        // UMShareAPI keeps its one instance in a static field, so the QQ account is removed here
        // rather than left behind.
        RdSdkHelper.SDK_DoDeleteOauth("qq");
    }

    @Test
    public void pictureGoesToTheGalleryAsJpeg() throws Exception {
        RdImageUtils.donwloadImg(game, url("/head.png"), 64);
        assertEquals(Collections.singletonList("success"), awaitTold(64));
        byte[] jpeg = Files.readAllBytes(onlyPictureInCamera().toPath());
        // JPEG data begins with bytes FF D8; & 0xff undoes Java's signed bytes, so FF (read as -1)
        // and D8 combine as 0xFF00 | 0xD8 = 0xFFD8, proving the PNG was re-encoded.
        assertEquals(0xffd8, (jpeg[0] & 0xff) << 8 | (jpeg[1] & 0xff));
        assertEquals(8, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

        // The server has no context for this path and answers with an error status, so the
        // download fails and the handle is told "failed".
        RdImageUtils.donwloadImg(game, url("/missing.png"), 65);
        assertEquals(Collections.singletonList("failed"), awaitTold(65));
    }

    @Test
    public void qrCodeGoesToTheGalleryAndReadsBack() throws Exception {
        RdImageUtils.saveQRCodeImg("https://game.example/invite?code=42", 66);
        assertEquals(Collections.singletonList("success"), told(66));
        Bitmap qr = BitmapFactory.decodeFile(onlyPictureInCamera().getPath());
        assertEquals(512, qr.getWidth());
        assertEquals(512, qr.getHeight());
        // Reading the saved 512×512 picture back with ZXing's QRCodeReader must return the encoded
        // text.
        int[] pixels = new int[512 * 512];
        qr.getPixels(pixels, 0, 512, 0, 0, 512, 512);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(512, 512, pixels)));
        assertEquals("https://game.example/invite?code=42", new QRCodeReader().decode(binary).getText());

        RdImageUtils.saveQRCodeImg("", 67);
        assertEquals(Collections.singletonList("failed"), told(67));
    }
}
