/*
 * Checks the directory content provider through the application's content resolver, so each query
 * takes the path a contacts client's would: a URI under the provider's authority plus a
 * projection. The tests cover the single directory row, the email row a contact filter returns,
 * and the null answer for an unknown path or a missing projection.
 */
package com.opera.app.newslite

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProviderInfoShadow::class])
class OperaDirectoryProviderTest {
    private val base = "content://com.opera.app.newslite.directory/"

    private fun query(path: String, projection: Array<String>?) =
        RuntimeEnvironment.getApplication().contentResolver
            .query(Uri.parse(base + path), projection, null, null, null)

    @Test
    fun directoriesRowCarriesTheAppLabel() {
        // Columns come back in projection order, so the unrecognised name "other" in the fourth
        // slot reads as null.
        query("directories", arrayOf("_id", "accountName", "displayName", "other"))!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
            assertEquals("News Lite", it.getString(1))
            assertEquals("News Lite", it.getString(2))
            assertNull(it.getString(3))
        }
    }

    @Test
    fun contactFilterAnswersTheEmailRow() {
        query("contacts/filter/anna", arrayOf("mimetype", "display_name"))!!.use {
            it.moveToFirst()
            assertEquals("vnd.android.cursor.item/email_v2", it.getString(0))
            assertEquals("News Lite", it.getString(1))
        }
    }

    @Test
    fun unknownPathOrMissingProjectionGivesNull() {
        assertNull(query("unknown", arrayOf("_id")))
        assertNull(query("directories", null))
    }
}
