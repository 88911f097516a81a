/*
 * Drives the order photo screens against the test server that StandInTest starts.
 * ProductPhotoActivity lists an order's photos from the extras orderId and photo_type (0 product,
 * 1 defect, as the checks on product_imgs and bad_imgs show), with isCheck making it read-only.
 * Its add and edit controls lead to ProductPhotoUpdateActivity, whose save uploads any newly
 * chosen picture and stores the caption. Robolectric only records started activities, so each step
 * takes the Intent with nextStarted and builds the next screen from it. Results are read back from
 * the server with photos(), and status() checks that each stored image URL answers 200.
 */
package io.dcloud.H5A3BA961;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.dcloud.H5A3BA961.application.picshow.PicShowActivity;
import io.dcloud.H5A3BA961.application.picshow.PicShowList.ImagePagerActivity;
import io.dcloud.H5A3BA961.application.ui.ProductPhotoActivity;
import io.dcloud.H5A3BA961.application.ui.ProductPhotoUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import stubserver.Server;

/** Product and defect photos of an order: list, add (album, camera), edit, full screen, read-only. */
public class ProductPhotoTest extends StandInTest {

    @Before
    public void loggedInWithCameraAndStorage() throws Exception {
        loggedIn(PHONE, PASSWORD);
        cameraAndStorage();
    }

    @Test
    public void listShowsTheOrdersProductAndDefectPhotos() {
        // Order 1006 has seeded photos; the wait also needs the row's picture decoded, because
        // Glide fills the ImageView later and the placeholder alone fails loaded().
        ProductPhotoActivity products = list(1006, 0, false).get();
        waitFor(() -> row(products, "正面") != null && loaded(row(products, "正面").findViewById(R.id.iv_photo)));
        // Type 0 must leave out the entry that the type 1 list below does show.
        assertNull(row(products, "拉链卡顿"));
        assertEquals("Product photos", ((TextView) products.findViewById(R.id.tv_title)).getText().toString());

        ProductPhotoActivity bad = list(1006, 1, false).get();
        waitFor(() -> row(bad, "拉链卡顿") != null);
        assertNull(row(bad, "正面"));
    }

    @Test
    public void addFromTheAlbumUploadsAndTheListShowsTheNewPhoto() throws Exception {
        // The controller is kept for the later pause().resume(), which stands for coming back to
        // the list, after which the new row must appear.
        ActivityController<ProductPhotoActivity> controller = list(1005, 0, false);
        ProductPhotoActivity products = controller.get();
        Intent pick = choose(products, R.id.img_add, R.id.pick_photo_album);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the album answer to the activity with the picked file's Uri as data;
        // the 90x30 size from picture() is what later lets loaded() tell it from the square
        // placeholder.
        shadowOf(products).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        // nextStarted gives the edit screen Intent the list started after the pick; save builds
        // that screen, types the caption and clicks save.
        ProductPhotoUpdateActivity update = save(nextStarted(products), "side view");
        // The edit screen finishing is the sign that upload and save went through; the failure
        // tests below check that it stays open instead.
        waitFor(update::isFinishing);
        JsonObject photo = photos(1005, "product_imgs").get(0).getAsJsonObject();
        assertEquals("side view", photo.get("title").getAsString());
        // The stored URL must begin with the image_url property, so it comes from the upload and
        // not from the picked file; status() then fetches it to show the file is really served.
        assertTrue(photo.get("img").getAsString().startsWith(System.getProperty("image_url")));
        assertEquals(200, status(photo.get("img").getAsString()));

        controller.pause().resume(); // back on the list
        waitFor(() -> row(products, "side view") != null && loaded(row(products, "side view").findViewById(R.id.iv_photo)));
    }

    @Test
    public void addFromTheCameraUploadsADefectPhoto() throws Exception {
        ProductPhotoActivity bad = list(1005, 1, false).get();
        Intent camera = choose(bad, R.id.img_add, R.id.pick_photo_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output location comes as a FileProvider content Uri under the app's provider
        // authority, not as a file path.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("io.dcloud.H5A3BA961.provider", output.getAuthority());
        // The camera writes the photo where the FileProvider Uri points (external-path "external" = the external storage).
        File shot = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        // No camera runs, so the test writes a 90x30 picture at that path itself before reporting
        // RESULT_OK.
        ImageIO.write(new BufferedImage(90, 30, BufferedImage.TYPE_INT_RGB), "png", shot);
        // The result carries no data, so the screen can only find the picture at the output Uri it
        // chose.
        shadowOf(bad).receiveResult(camera, Activity.RESULT_OK, null);

        ProductPhotoUpdateActivity update = save(nextStarted(bad), "scratch");
        waitFor(update::isFinishing);
        JsonObject photo = photos(1005, "bad_imgs").get(0).getAsJsonObject();
        assertEquals("scratch", photo.get("title").getAsString());
        assertEquals(200, status(photo.get("img").getAsString()));
        // A type 1 save must land only in bad_imgs; order 1005's product_imgs stays empty.
        assertEquals(0, photos(1005, "product_imgs").size());
    }

    @Test
    public void editWithANewPictureUploadsItFirst() throws Exception {
        // addedPhoto seeds the row titled front on order 1005 straight on the server and returns
        // its image URL for the comparison below.
        String old = addedPhoto();
        ProductPhotoActivity products = list(1005, 0, false).get();
        waitFor(() -> row(products, "front") != null);
        row(products, "front").findViewById(R.id.tv_edit).performClick();
        // Clicking tv_edit only records an Intent; building the edit screen from it opens the form
        // with the existing caption filled in.
        ProductPhotoUpdateActivity update = Robolectric.buildActivity(ProductPhotoUpdateActivity.class, nextStarted(products)).setup().get();
        assertEquals("front", ((EditText) update.findViewById(R.id.et_describe)).getText().toString());

        Intent pick = choose(update, R.id.img_update, R.id.pick_photo_album);
        shadowOf(update).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        ((EditText) update.findViewById(R.id.et_describe)).setText("front, new");
        update.findViewById(R.id.tv_save).performClick();
        waitFor(update::isFinishing);
        JsonArray all = photos(1005, "product_imgs");
        assertEquals(1, all.size()); // edited, not added
        JsonObject photo = all.get(0).getAsJsonObject();
        assertEquals("front, new", photo.get("title").getAsString());
        // A different image URL shows that the new picture was uploaded and replaced the seeded
        // one in the same record.
        assertFalse(photo.get("img").getAsString().equals(old));
        assertEquals(200, status(photo.get("img").getAsString()));
    }

    @Test
    public void photosOpenFullScreenFromTheListAndFromTheEditScreen() {
        ProductPhotoActivity products = list(1006, 0, false).get();
        waitFor(() -> row(products, "正面") != null);
        // The first product photo's URL, read from the server, is what both full-screen views must
        // be handed.
        String img = photos(1006, "product_imgs").get(0).getAsJsonObject().get("img").getAsString();

        row(products, "正面").findViewById(R.id.iv_photo).performClick();
        Intent pager = nextStarted(products);
        // The list passes the URLs under image_urls; with a single photo the pager indicator reads
        // 1/1.
        assertEquals(img, pager.getStringArrayListExtra("image_urls").get(0));
        ImagePagerActivity full = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        assertEquals("1/1", ((TextView) full.findViewById(R.id.tv_image_pager_indicator)).getText().toString());
        ViewPager vp = full.findViewById(R.id.vp_image_pager);
        // The pager creates its page view and Glide decodes the picture later, so the wait covers
        // both the single child and its bitmap.
        waitFor(() -> vp.getChildCount() == 1 && loaded((ImageView) vp.getChildAt(0)));

        row(products, "正面").findViewById(R.id.tv_edit).performClick();
        ProductPhotoUpdateActivity update = Robolectric.buildActivity(ProductPhotoUpdateActivity.class, nextStarted(products)).setup().get();
        // On the edit screen img_add shows the current picture: it starts PicShowActivity with the
        // one URL under imageUrl, while picking goes through img_update.
        update.findViewById(R.id.img_add).performClick();
        Intent show = nextStarted(update);
        assertEquals(img, show.getStringExtra("imageUrl"));
        PicShowActivity pic = Robolectric.buildActivity(PicShowActivity.class, show).setup().get();
        waitFor(() -> loaded(pic.findViewById(R.id.iv_picture)));
    }

    @Test
    public void theReadOnlyListHidesTheEditControls() {
        // With isCheck true the add button and each row's edit link must be GONE, so they take no
        // space either.
        ProductPhotoActivity products = list(1006, 0, true).get();
        waitFor(() -> row(products, "正面") != null);
        assertEquals(View.GONE, products.findViewById(R.id.img_add).getVisibility());
        assertEquals(View.GONE, row(products, "正面").findViewById(R.id.tv_edit).getVisibility());
    }

    @Test
    public void aCaptionOnlyEditSendsNoUpload() {
        String old = addedPhoto();
        ProductPhotoActivity products = list(1005, 0, false).get();
        waitFor(() -> row(products, "front") != null);
        row(products, "front").findViewById(R.id.tv_edit).performClick();
        // Uploads inside the block go to a second server that refuses the token, so any upload
        // attempt would fail.
        withAnUploadHostThatRefusesTheToken(() -> {
            ProductPhotoUpdateActivity update = save(nextStarted(products), "front, left");
            waitFor(update::isFinishing); // an upload would have failed and left the screen open
        });
        JsonObject photo = photos(1005, "product_imgs").get(0).getAsJsonObject();
        assertEquals("front, left", photo.get("title").getAsString());
        // Only the caption changed; the record keeps the seeded URL from addedPhoto.
        assertEquals(old, photo.get("img").getAsString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedUploadShowsTheMessageAndSavesNothing() throws Exception {
        // The pick happens before the block, so only the save's upload goes to the refusing host.
        Intent next = pickedFromTheAlbum();
        withAnUploadHostThatRefusesTheToken(() -> {
            ProductPhotoUpdateActivity update = save(next, "side view");
            // A failed upload is reported by toast while the edit screen stays open.
            waitFor(() -> "Upload failed".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(update.isFinishing());
        });
        // The failed upload leaves order 1005 without any product photo on the main server.
        assertEquals(0, photos(1005, "product_imgs").size());
    }

    @Test
    public void withoutNetworkTheSaveSaysTheUploadFailed() throws Exception {
        Intent next = pickedFromTheAlbum();
        // Stopping the main server makes the upload connection itself fail instead of being
        // refused.
        server.stop();
        ProductPhotoUpdateActivity update = save(next, "side view");
        // A network error must end in the same toast as a refused token.
        waitFor(() -> "Upload failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the wait dialog
        assertFalse(update.isFinishing());
    }

    // ---------------------------------------------------------------- helpers
    /** Order 1005's product photos, a picture picked from the album: the edit screen it starts. */
    private static Intent pickedFromTheAlbum() throws Exception {
        // Same order and type as the album test above; the returned Intent is the edit screen the
        // pick started, not yet built.
        ProductPhotoActivity products = list(1005, 0, false).get();
        Intent pick = choose(products, R.id.img_add, R.id.pick_photo_album);
        shadowOf(products).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        return nextStarted(products);
    }

    private static ActivityController<ProductPhotoActivity> list(int orderId, int type, boolean isCheck) {
        // orderId and photo_type are always set, while isCheck is put only for read-only lists, so
        // a normal list gets no isCheck extra at all.
        Intent i = new Intent(context(), ProductPhotoActivity.class).putExtra("orderId", orderId).putExtra("photo_type", type);
        // setup() runs create, start and resume, so the list's first load has begun when the
        // controller is returned.
        return Robolectric.buildActivity(ProductPhotoActivity.class, isCheck ? i.putExtra("isCheck", true) : i).setup();
    }

    /** The list row showing this title, or null. */
    private static View row(ProductPhotoActivity a, String title) {
        // Only the children currently laid out are searched, so a row that is not drawn counts as
        // absent; callers wait because rows appear after the load.
        ListView lv = a.findViewById(R.id.list_view);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View r = lv.getChildAt(i);
            // contentEquals matches the whole text exactly against the CharSequence, so a caption
            // that merely contains the title does not count.
            if (title.contentEquals(((TextView) r.findViewById(R.id.tv_describe)).getText())) return r;
        }
        return null;
    }

    /** Glide put a loaded picture in (the 64x64 placeholder is square; the pictures here are not). */
    private static boolean loaded(ImageView v) {
        // Example: the 90x30 test picture gives 90 != 30 and counts as loaded, while the 64x64
        // placeholder gives 64 == 64 and does not; a square real picture would never count.
        return v.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() != ((BitmapDrawable) v.getDrawable()).getBitmap().getHeight();
    }

    /** Clicks the button, then the menu item of the bottom dialog; returns the picker or camera it started. */
    private static Intent choose(Activity a, int button, int item) {
        a.findViewById(button).performClick();
        // The menu is taken as the most recent dialog, so nothing else may open a dialog between
        // the click and this line.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(item).performClick();
        // The menu item starts another activity; its recorded Intent, album picker or camera, is
        // returned for the caller to answer.
        return nextStarted(a);
    }

    private static ProductPhotoUpdateActivity save(Intent intent, String caption) {
        // Building from the given Intent hands the edit screen the extras the list or the pick
        // supplied.
        ProductPhotoUpdateActivity update = Robolectric.buildActivity(ProductPhotoUpdateActivity.class, intent).setup().get();
        ((EditText) update.findViewById(R.id.et_describe)).setText(caption);
        // Save is only clicked here; callers wait for finishing or a toast, because the requests
        // run on other threads.
        update.findViewById(R.id.tv_save).performClick();
        return update;
    }

    /** Adds the product photo "front" to order 1005 straight at the stand-in; returns its image URL. */
    private static String addedPhoto() {
        // The URL points at a seeded picture of order 1006 under image_url, so the record has a
        // real image without an upload.
        String img = System.getProperty("image_url") + "seed/photo-1006-1.png";
        // Posts straight to the server's product_img endpoint with the logged-in token, bypassing
        // the app.
        call("POST", "goods_reports/1005/product_img", token(), "title=front&img=" + img);
        return img;
    }

    private static JsonArray photos(int orderId, String kind) {
        // The reply is an object whose info field holds the photo array, each entry with title and
        // img.
        return call("GET", "goods_reports/" + orderId + "/" + kind, token(), null).getAsJsonArray("info");
    }

    private static int status(String url) throws IOException {
        // getInputStream throws IOException on an error status, so a missing picture fails the
        // test instead of returning 404.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            // Reading the whole body makes the picture actually be served before the status is
            // taken.
            in.readAllBytes();
            return c.getResponseCode();
        }
    }

    /** Runs the steps with uploads going to another stand-in, which refuses this one's upload tokens. */
    private static void withAnUploadHostThatRefusesTheToken(Runnable steps) {
        // Port 0 asks for any free port, which port() reads back below; the second server starts
        // from the same seed file.
        Server other = Server.start(0, "stubs/server/seed.json");
        String host = System.getProperty("upload_host");
        // The app reads upload_host as a system property, so uploads started after this go to the
        // second server; the old value is kept to restore it.
        System.setProperty("upload_host", "127.0.0.1:" + other.port());
        try {
            steps.run();
        } finally {
            System.setProperty("upload_host", host);
            other.stop();
        }
    }
}
