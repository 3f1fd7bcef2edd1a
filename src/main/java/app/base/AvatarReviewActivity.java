/*
 * Lets the user step through the image files listed under the photos asset folder in a full-screen
 * image view. onCreate fills the static photoNames from the asset listing only while it is still
 * null, then reports the count. The prev and next handlers move the static currentIndex with
 * wrap-around and call showAvatar, which decodes that asset into the image view and updates the
 * status text. Both fields are static, so the list and the position outlive a single activity
 * instance.
 */
package app.base;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import elmelio.echeckers.R;
import ui.ActivityStyler;

public final class AvatarReviewActivity extends androidx.fragment.app.m_2 {
    /**
     * Stays null until an asset listing succeeds, so a failed listing is retried by the next
     * onCreate.
     */
    public static String[] photoNames;
    /**
     * -1 means nothing is shown yet, so next moves to 0 and prev moves to the last image.
     */
    public static int currentIndex = -1;

    public final void showMessage(String str) {
        ((TextView) findViewById(R.id.txtMessage)).setText(str);
    }

    public void btnOnPrev(View view) {
        if (photoNames != null && photoNames.length != 0) {
            currentIndex--;
            // Stepping back from 0 or from -1 wraps to the end: with 5 names, both become 4.
            if (currentIndex < 0) {
                currentIndex = photoNames.length - 1;
            }
            if (currentIndex >= 0 && photoNames != null && currentIndex < photoNames.length) {
                showMessage("Loading: " + currentIndex);
                showAvatar(photoNames[currentIndex]);
            }
        }
    }

    /**
     * Moves ahead 20 without loading an image. Going past the end, or having no list, resets the
     * index to -1. For example, 15 with 30 names gives 35 and so -1, and the next press of next
     * then shows image 0.
     */
    public void btnOnIncIndex100(View view) {
        currentIndex += 20;
        if (currentIndex < 0 || photoNames == null || currentIndex >= photoNames.length) {
            currentIndex = -1;
        }
        showMessage("Index: " + currentIndex);
    }

    public void btnOnNext(View view) {
        if (photoNames != null && photoNames.length != 0) {
            // The modulo wraps at the end: with 5 names, 4 goes to 0.
            currentIndex = (currentIndex + 1) % photoNames.length;
            if (currentIndex >= 0 && photoNames != null && currentIndex < photoNames.length) {
                showMessage("Loading: " + currentIndex);
                showAvatar(photoNames[currentIndex]);
            }
        }
    }

    public void btnOnRemove(View view) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityStyler.applyOrientation(this);
        ActivityStyler.applyTheme(this);
        super.onCreate(bundle);
        setContentView(R.layout.avatar_review_activity);
        ((ImageView) findViewById(R.id.imgAvatar)).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        AssetManager assets = getAssets();
        if (photoNames == null) {
            try {
                // The result holds the entry names directly under photos, and showAvatar later
                // reopens each one as photos/ plus the name.
                photoNames = assets.list("photos");
                showMessage("Loaded " + photoNames.length + " images!");
                return;
            } catch (Exception e) {
                showMessage("Failed to load");
                return;
            }
        }
        showMessage("Found " + photoNames.length + " avatars!");
    }

    public final void showAvatar(String str) {
        ImageView imageView = (ImageView) findViewById(R.id.imgAvatar);
        // try-with-resources closes the stream even when decoding fails. An IOException is only
        // printed, and the status line below is still updated.
        try (InputStream in = getAssets().open("photos/" + str)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The position is shown one-based: index 2 of 5 names reads 3/5.
        showMessage("Loaded : " + (currentIndex + 1) + "/" + photoNames.length);
    }
}
