package com.telvavik.deliveryguru;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void loads() {
        Context c = RuntimeEnvironment.getApplication();
        System.out.println("NAME " + c.getResources().getResourceName(R.string.app_name) + " = " + c.getString(R.string.app_name) + " / " + c.getString(androidx.appcompat.R.string.abc_search_hint));
        int id = c.getResources().getIdentifier("app_name", "string", c.getPackageName());
        System.out.println("ID " + Integer.toHexString(id) + " vs " + Integer.toHexString(R.string.app_name) + " pkg " + c.getPackageName());
        assertEquals("Delivery Guru", c.getString(R.string.app_name));
        android.content.res.TypedArray a = c.obtainStyledAttributes(androidx.appcompat.R.style.Theme_AppCompat, androidx.appcompat.R.styleable.AppCompatTheme);
        System.out.println("styleable ok " + a.length());
    }
}
