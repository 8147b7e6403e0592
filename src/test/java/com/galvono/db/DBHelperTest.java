/*
 * Checks that a User saved through one DBHelper is read back by another instance opened on the
 * same "syh.db" file. After two saves, getUser returns the later user's id, name and key.
 */
package com.galvono.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galvono.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void storedUserComesBackWithItsKey() {
        // On the fresh database, getUser has nothing and returns null.
        assertNull(new DBHelper(RuntimeEnvironment.getApplication(), "syh.db").getUser());
        new DBHelper(RuntimeEnvironment.getApplication(), "syh.db").saveUser(new User("7", "13800000000", "k-123"));
        new DBHelper(RuntimeEnvironment.getApplication(), "syh.db").saveUser(new User("8", "13900000000", "k-456"));

        User user = new DBHelper(RuntimeEnvironment.getApplication(), "syh.db").getUser();
        assertEquals("8", user.getUserid());
        assertEquals("13900000000", user.getUsername());
        assertEquals("k-456", user.getKey());
    }
}
