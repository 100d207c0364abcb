package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StaffLoginTest extends AppTest {

    @Test
    public void startShowsFieldsAndVersion() {
        StaffLogin login = Robolectric.buildActivity(StaffLogin.class).setup().get();
        assertTrue(login.findViewById(R.id.uname).isShown());
        assertTrue(login.findViewById(R.id.password).isShown());
        assertTrue(login.findViewById(R.id.phone).isShown());
        assertEquals(" V.1.2", ((TextView) login.findViewById(R.id.version)).getText().toString());
    }
}
