package com.telvolin.grammar.drawer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A profile shown in the drawer header: photo, cover, name and email.
 */
public class ImageSlot {
    private Bitmap photo;
    private Bitmap cover;
    private String name;
    private String email;

    /**
     * Sets the profile photo from a bitmap drawable
     */
    public void setImage(Drawable image) {
        // Only a BitmapDrawable is accepted: any other drawable throws ClassCastException, and
        // null throws NullPointerException.
        photo = ((BitmapDrawable) image).getBitmap();
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public Bitmap getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
