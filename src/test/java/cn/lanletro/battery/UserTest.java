/*
 * Checks that User keeps a token and a uid in the SharedPreferences it is given. Before anything
 * is stored, it reads back an empty token and a uid of -1.
 */
package cn.lanletro.battery;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    @Test
    public void storesTokenAndUid() {
        User.setSharedPreferences(RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE));
        assertEquals("", User.getToken());
        assertEquals(-1, User.getUid());

        // These values are read back from the same preferences file, named user.
        User.setToken("abc123");
        User.setUid(42);

        assertEquals("abc123", User.getToken());
        assertEquals(42, User.getUid());
    }
}
