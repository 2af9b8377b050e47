/*
 * Drives a web page's file input on the Plant tab and on two browser screens, and the tab's
 * location prompt. tapFileInput calls the page's WebChromeClient directly with answers::add as the
 * callback and returns the chooser dialog. Its buttons then launch the camera (request 5174) or
 * the gallery (request 5173), ask for permissions first (request 9 for camera, 10 for gallery), or
 * answer null. storage points external storage at a temporary folder so the camera has somewhere
 * to write. answer replays a permission result through the activity the way the system returns it.
 */
package com.ixtetro.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixtetro.ttqian.AppState;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.ttqian.main.MainScreen;
import com.ixtetro.ttqian.main.plant.PlantFragment;
import com.ixtetro.ttqian.webact.MallBrowserActivity;
import com.ixtetro.ttqian.webact.WebBrowserWithTitleActivity;
import com.shanjing.lianbao.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static com.ixtetro.ttqian.main.MainScreen.bridge;
import static com.ixtetro.ttqian.main.MainScreen.findText;
import static com.ixtetro.ttqian.main.MainScreen.idle;
import static com.ixtetro.ttqian.main.MainScreen.launched;
import static com.ixtetro.ttqian.main.MainScreen.tabPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's file input (camera, gallery, cancel, permission grants) and location prompt. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserJobsTest {

    /**
     * Address handed to the bridge so that it opens each browser screen.
     */
    private static final String IN_APP = "https://m.pubctoken.example/goods.html?id=1";
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /** What the page's file input received, one entry per answer. */
    private final List<Uri[]> answers = new ArrayList<>();

    @Before
    public void setUp() {
        AppState.reset();
    }

    /** Sets up external storage with its Pictures folder; answers the root. */
    private File storage() {
        // TemporaryFolder gives each test a fresh root and deletes it afterwards, so photo files
        // made in one test never reach another.
        File root = folder.getRoot();
        new File(root, "Pictures").mkdirs();
        // Both the plain and the public external directory point at the root, so code using either
        // one finds root/Pictures.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        return root;
    }

    /** The page's file input is tapped: the chooser dialog shows. */
    private Dialog tapFileInput(WebView page) {
        // The third argument, the chooser parameters, is null; every value the page's chrome
        // client hands to the callback is appended to answers.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if the tap did not leave a showing dialog, rather than clicking buttons on
        // an older one.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The user answers the permission request as the system delivers it. */
    private static void answer(Activity activity, int requestCode, String[] permissions, int... results) {
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Activity routes a result whose who-string is "@android:requestPermissions:" to
        // onRequestPermissionsResult, not onActivityResult, so this reaches the screen's
        // permission handling.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode,
                Activity.RESULT_OK, data);
    }

    @Test
    public void photoFromTheCameraReachesTabPage() {
        File root = storage();
        // Both permissions are granted up front, so the camera button skips the permission request
        // and launches the capture intent directly.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = MainScreen.open().get();

        Dialog dialog = tapFileInput(tabPage(main, PlantFragment.class));
        dialog.findViewById(R.id.selectCameraBtn).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult camera = launched(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // 5174 is the request code the camera launch uses; the gallery uses 5173 further down.
        assertEquals(5174, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is a content Uri under the app's provider authority, not a plain file
        // Uri.
        assertEquals("com.shanjing.lianbao.provider", output.getAuthority());

        // The camera result carries no data, so the answer has to come from the file chosen before
        // the launch.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(1, answers.size());
        File photo = new File(answers.get(0)[0].getPath());
        // The delivered Uri's path is the photo file itself, made in root/Pictures before the
        // camera opened.
        assertEquals(new File(root, "Pictures"), photo.getParentFile());
        assertTrue(photo.exists());
    }

    @Test
    public void cameraWithoutWritableStorageAnswersNone() throws Exception {
        // Storage that takes no new file: its Pictures folder is a system folder.
        Files.createSymbolicLink(folder.getRoot().toPath().resolve("Pictures"), Paths.get("/proc/self/fdinfo"));
        // Only the public directory is set, and its Pictures entry is a link to a folder that
        // refuses new files, so making the photo file fails.
        ShadowEnvironment.setExternalStoragePublicDirectory(folder.getRoot().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = MainScreen.open().get();
        tapFileInput(tabPage(main, PlantFragment.class)).findViewById(R.id.selectCameraBtn).performClick();
        // When no photo file can be made, the camera is not launched and the input is still
        // answered once, with null, so the page is not left waiting.
        assertNull(launched(main));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void galleryChoiceReachesPageAndCancelDeliversNone() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The bridge starts WebBrowserWithTitleActivity from the tab; openStarted builds the
        // screen that was started.
        bridge(tabPage(MainScreen.open().get(), PlantFragment.class)).gotoWebBrowserWithTitle(IN_APP);
        WebBrowserWithTitleActivity browser = MainScreen.openStarted(WebBrowserWithTitleActivity.class).get();
        WebView page = browser.findViewById(R.id.webView);

        tapFileInput(page).findViewById(R.id.selectPicBtn).performClick();
        ShadowActivity.IntentForResult gallery = launched(browser);
        assertEquals(5173, gallery.requestCode);
        // The launched intent is a chooser whose EXTRA_INTENT carries the actual GET_CONTENT pick
        // for images.
        Intent pick = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(browser).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        // The Uri returned as the result's data reaches the page as a one-element array.
        assertArrayEquals(new Uri[]{chosen}, answers.get(0));

        Dialog dialog = tapFileInput(page);
        // The cancel button is found by its visible text.
        findText(dialog.getWindow().getDecorView(), "取消").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, answers.size());
        // Cancelling still answers the input, with null, as the second entry.
        assertNull(answers.get(1));
    }

    @Test
    public void permissionGrantResumesCameraOrGalleryInBrowsersAndDenialDeliversNone() {
        // The camera needs storage write and camera access, while the gallery needs only storage
        // read.
        String[] cameraPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        String[] galleryPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        storage();
        WebView tab = tabPage(MainScreen.open().get(), PlantFragment.class);

        bridge(tab).gotoProductDetail(IN_APP);
        MallBrowserActivity mall = MainScreen.openStarted(MallBrowserActivity.class).get();
        tapFileInput(mall.findViewById(R.id.webView)).findViewById(R.id.selectCameraBtn).performClick();
        // 9 is the request code of the camera's permission request; the gallery's is 10.
        assertEquals(9, shadowOf(mall).getLastRequestedPermission().requestCode);
        // The shadow grant comes before the result so that any permission check made after the
        // answer sees the permissions held.
        shadowOf(app).grantPermissions(cameraPermissions);
        answer(mall, 9, cameraPermissions, GRANTED, GRANTED);
        // The granted result resumes the camera launch the tap had started.
        assertEquals(5174, launched(mall).requestCode);
        tapFileInput(mall.findViewById(R.id.webView)).findViewById(R.id.selectPicBtn).performClick();
        answer(mall, 10, galleryPermissions, DENIED);
        // With gallery access denied, no picker is launched.
        assertNull(launched(mall));
        // The pending camera answer is dropped when the input is tapped again, then the denial answers none.
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
        // A cancelled request delivers empty arrays: the input answers none.
        tapFileInput(mall.findViewById(R.id.webView)).findViewById(R.id.selectPicBtn).performClick();
        answer(mall, 10, new String[0]);
        assertEquals(3, answers.size());
        assertNull(answers.get(2));

        bridge(tab).gotoWebBrowserWithTitle(IN_APP);
        WebBrowserWithTitleActivity titled = MainScreen.openStarted(WebBrowserWithTitleActivity.class).get();
        tapFileInput(titled.findViewById(R.id.webView)).findViewById(R.id.selectPicBtn).performClick();
        // The same cancelled request on the titled browser also answers none, as the fourth entry.
        answer(titled, 10, new String[0]);
        assertEquals(4, answers.size());
        tapFileInput(titled.findViewById(R.id.webView)).findViewById(R.id.selectPicBtn).performClick();
        shadowOf(app).grantPermissions(galleryPermissions);
        answer(titled, 10, galleryPermissions, GRANTED);
        // Once the grant arrives, the titled browser goes on to the gallery launch with 5173.
        assertEquals(5173, launched(titled).requestCode);
    }

    @Test
    public void locationPromptOfTabPageAnswersAllowOrDeny() {
        WebView page = tabPage(MainScreen.open().get(), PlantFragment.class);
        // The prompt is driven through the chrome client the tab page actually installed.
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        List<Boolean> answered = new ArrayList<>();
        // Positive is clicked first and negative second, so the recorded answers must come out
        // true then false.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            chrome.onGeolocationPermissionsShowPrompt("https://h5.app.example/",
                    (origin, allow, retain) -> answered.add(allow));
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            prompt.getButton(button).performClick();
            // Idling runs any work the button click posts before the next prompt is shown.
            idle();
        }
        assertEquals(List.of(true, false), answered);
    }
}
