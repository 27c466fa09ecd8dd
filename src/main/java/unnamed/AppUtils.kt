/*
 * Collects helpers that are used across the app. They bind arguments to a SQL statement by
 * position, rebuild an access token from its JSON form and compare scope strings. They also
 * forward lifecycle events, attach the lifecycle report fragment, widen input-method deletions to
 * whole deletable spans and map codec ids to fixed bitrates. Instances also implement many
 * callback interfaces, several of them as no-ops. The install referrer callback stores the
 * referrer through AppServices and then ends and clears the shared client, so
 * InstallReferrerHolder.client must be set before setup finishes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.os.RemoteException
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.util.Log
import android.view.inputmethod.InputConnection

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.AccessTokenSource
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.internal.Utility

import java.security.GeneralSecurityException
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared helpers for the install referrer, access tokens, lifecycle dispatch, text input
 * and media codecs.
 */
open class AppUtils : ObjectReleaser, InstallReferrerStateListener, ValueSource, CodecListSource,
    KeyTemplateSerializer, InstallResultCallback, ContextConfigListener, PrepareListener, FeatureHost,
    ServiceHost {
    /**
     * Holds the shared instances and the static helpers. The two nullable instances start as null,
     * and the four val instances are created eagerly when the companion is first loaded.
     */
    companion object {
        @JvmField
        var primaryInstance: AppUtils? = null

        @JvmField
        var secondaryInstance: AppUtils? = null

        @JvmField
        val referrerInstance = AppUtils()

        @JvmField
        val tokenInstance = AppUtils()

        @JvmField
        val codecInstance = AppUtils()

        @JvmField
        val profileInstance = AppUtils()

        @JvmStatic
        fun markReferrerUpdated() {
            // Sets is_referrer_updated to true in the SDK's app-event preferences. apply() updates
            // the in-memory value at once but writes to disk in the background.
            FacebookSdk.getApplicationContext()
                .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("is_referrer_updated", true)
                .apply()
        }

        /**
         * Binds the given arguments to the statement, using one-based indices.
         *
         * @param statement
         * The statement to bind arguments to.
         * @param bindArgs
         * The list of argument bindings.
         */
        @JvmStatic
        fun bindArguments(statement: SqlStatement, bindArgs: Array<Any?>?) {
            // A null array binds nothing and leaves the statement as it is.
            if (bindArgs == null) {
                return
            }
            val size = bindArgs.size
            var i = 0
            while (i < size) {
                val bindArg = bindArgs[i]
                // Statement placeholders are one-based, so array slot 0 binds to index 1 and slot
                // 2 binds to index 3.
                val index = 1 + i
                // Null is matched first and binds SQL NULL. Float and Double widen to double, and
                // Long, Int, Short and Byte widen to long. Boolean is stored as a long, so true
                // binds as 1L and false as 0L.
                when (bindArg) {
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(
                        index,
                        bindArg
                    )
                    is Float -> statement.bindDouble(
                        index,
                        bindArg.toDouble()
                    )
                    is Double -> statement.bindDouble(
                        index,
                        bindArg.toDouble()
                    )
                    is Long -> statement.bindLong(
                        index,
                        bindArg.toLong()
                    )
                    is Int -> statement.bindLong(
                        index,
                        bindArg.toLong()
                    )
                    is Short -> statement.bindLong(
                        index,
                        bindArg.toLong()
                    )
                    is Byte -> statement.bindLong(
                        index,
                        bindArg.toLong()
                    )
                    is String -> statement.bindString(index, bindArg)
                    is Boolean -> statement.bindLong(index, if (bindArg) 1L else 0L)
                    else -> {
                        // Any other type, such as a List, stops binding at that slot with an
                        // exception, and the arguments before it stay bound.
                        throw IllegalArgumentException(
                            "Cannot bind $bindArg at index $index Supported " +
                                    "types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                        )
                    }
                }
                // index already equals i + 1, so this moves on to the next slot.
                i = index
            }
        }

        /**
         * @param jsonObject A JSONObject containing a key-value pair representing
         * an [AccessToken]
         * @return A new AccessToken
         * @throws JSONException If [jsonObject] does not contain a valid
         * AccessToken
         */
        @Throws(JSONException::class)
        @JvmStatic
        fun parseAccessToken(jsonObject: JSONObject): AccessToken {
            // Only versions up to 1 are read. A missing version key makes getInt throw
            // JSONException, as do the other get calls below for their required keys.
            if (jsonObject.getInt("version") > 1) {
                // Newer serialization formats are not supported.
                throw FacebookException("Unknown AccessToken serialization format.")
            }
            val token = jsonObject.getString("token")
            // expires_at is read as epoch milliseconds, because Date(long) takes milliseconds;
            // last_refresh is read the same way.
            val expiresUnixUTC = jsonObject.getLong("expires_at")
            val expires = Date(expiresUnixUTC)
            val permissionsArray = jsonObject.getJSONArray("permissions")
            val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
            // expired_permissions is optional. When it is absent, an empty list is passed to the
            // token instead.
            val expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions")
            val lastRefreshUnixUTC = jsonObject.getLong("last_refresh")
            val lastRefresh = Date(lastRefreshUnixUTC)
            val source = jsonObject.getString("source")
            // valueOf throws IllegalArgumentException if source is not the exact name of an
            // AccessTokenSource constant.
            val accessTokenSource = AccessTokenSource.valueOf(source)
            val applicationId = jsonObject.getString("application_id")
            val userId = jsonObject.getString("user_id")
            // A missing data_access_expiration_time becomes Date(0), the epoch, not null.
            val dataAccessExpirationNonJSONTime = jsonObject.optLong("data_access_expiration_time", 0)
            val dataAccessExpirationTime = Date(dataAccessExpirationNonJSONTime)
            // A missing graph_domain passes null to the token.
            val graphDomain = jsonObject.optString("graph_domain", null)
            val permissions = Utility.jsonArrayToStringList(permissionsArray)
            val declinedPermissions = Utility.jsonArrayToStringList(declinedPermissionsArray)
            val expiredPermissions = expiredPermissionsArray?.let {
                Utility.jsonArrayToStringList(it)
            } ?: ArrayList<String>()
            // Arguments follow the constructor's order, with the ids after the token and the three
            // dates near the end.
            return AccessToken(
                token,
                applicationId,
                userId,
                permissions,
                declinedPermissions,
                expiredPermissions,
                accessTokenSource,
                expires,
                lastRefresh,
                dataAccessExpirationTime,
                graphDomain
            )
        }

        /**
         * Returns whether the two values match, also when the first one is the second one
         * wrapped in balanced parentheses.
         *
         * @param scope1 one scope
         * @param scope2 the other scope
         * @return boolean Whether the two scopes match.
         */
        @JvmStatic
        fun matchesScope(
            scope1: String,
            scope2: String?
        ): Boolean {
            // Equal strings match at once, including two empty strings. A null scope2 never equals
            // scope1, so it can only fail here.
            if (scope1 == scope2) {
                return true
            }

            // Check if scope1 is enclosed in parenthesis. Also, sanity check for balanced
            // parentheses.
            var scope1Enclosed = true
            // bracketsCount tracks nesting depth: it goes up by one for each '(' and down by one
            // for each ')'.
            var bracketsCount = 0
            for (i in scope1.indices) {
                val c = scope1[i]
                // An enclosed scope must begin with '('; any other first character rules out the
                // stripped comparison.
                if (i == 0 && c != '(') {
                    scope1Enclosed = false
                    break
                }
                if (c == '(') {
                    bracketsCount++
                } else if (c == ')') {
                    // If the depth returns to zero before the last character, the opening
                    // parenthesis closes early, as in "(a)(b)". The string is then not one
                    // enclosed group.
                    bracketsCount--
                    if (bracketsCount == 0 && i != scope1.length - 1) {
                        scope1Enclosed = false
                        break
                    }
                }
            }
            // An empty scope1 fails here, which keeps substring(1, -1) from being reached.
            // Unbalanced text such as "((a)" ends at depth 1 and also returns false.
            if (scope1.length != 0 && scope1Enclosed && bracketsCount == 0) {
                // Strips the outer pair and trims, so "( read )" becomes "read" and matches a
                // scope2 of "read".
                val scope1Substring = scope1.substring(1, scope1.length - 1)
                return scope1Substring.trim() == scope2
            }
            return false
        }

        /**
         * Passes [event] to the activity's lifecycle if [activity] is a [LifecycleHost]
         * whose lifecycle is a [LifecycleEventHandler].
         */
        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: LifecycleEvent) {
            // Activities that are not a LifecycleHost, or whose lifecycle is another type, are
            // ignored without any error.
            if (activity is LifecycleHost) {
                val lifecycle = activity.getLifecycle()
                if (lifecycle is LifecycleEventHandler) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        /**
         * Deletes text around a collapsed cursor when the range touches a [DeletableSpan],
         * widening the deletion to cover every such span.
         *
         * @param beforeLength number of UTF-16 characters to be removed before the cursor.
         * @param afterLength number of UTF-16 characters to be removed after the cursor.
         * @param ic target [InputConnection]
         * @param editable the editable instance
         * @param handleSurrogatePair when true, surrogate pairs are counted as one character.
         * @return true if text was deleted.
         */
        @JvmStatic
        fun deleteSurroundingWithSpans(
            ic: InputConnection?, editable: Editable?, beforeLength: Int, afterLength: Int,
            handleSurrogatePair: Boolean
        ): Boolean {
            // A null connection or editable, or a negative length, returns false and changes
            // nothing.
            if (editable != null && ic != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                var selectionEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor is handled. A missing selection or a non-empty selection
                // returns false.
                if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                    return false
                }
                if (handleSurrogatePair) {
                    // remainingCharCount counts the code points that are still to be removed
                    // before the cursor.
                    var remainingCharCount = Math.max(beforeLength, 0)
                    val editableLength = editable.length
                    // Walks backwards over code points; an unpaired surrogate makes the range invalid.
                    var startFound = false
                    if (selectionStart >= 0 && editableLength >= selectionStart && remainingCharCount >= 0) {
                        var containsLowSurrogate = false
                        // Each step moves one char left. A plain char uses one count, while a low
                        // surrogate waits for its high surrogate, and the pair uses one count.
                        // Example: for "a" plus a surrogate pair with the cursor at 3 and
                        // beforeLength 1, the walk stops at 1, so both halves are covered.
                        while (true) {
                            if (remainingCharCount == 0) {
                                startFound = true
                                break
                            }
                            selectionStart--
                            if (selectionStart < 0) {
                                // Reaching the start of the text succeeds only if no low surrogate
                                // is waiting for its pair. Asking for more than exists clamps the
                                // start to 0.
                                if (!containsLowSurrogate) {
                                    selectionStart = 0
                                    startFound = true
                                }
                                break
                            }
                            val c = editable[selectionStart]
                            if (containsLowSurrogate) {
                                // A low surrogate that is not preceded by a high surrogate aborts
                                // the walk and leaves startFound false.
                                if (!Character.isHighSurrogate(c)) {
                                    break
                                }
                                remainingCharCount--
                                containsLowSurrogate = false
                            } else if (!Character.isSurrogate(c)) {
                                remainingCharCount--
                            } else {
                                // A high surrogate found alone, with no low surrogate after it, is
                                // unpaired and aborts the walk.
                                if (Character.isHighSurrogate(c)) {
                                    break
                                }
                                containsLowSurrogate = true
                            }
                        }
                    }
                    // -1 marks a start that could not be found, which makes the method return
                    // false below.
                    if (!startFound) {
                        selectionStart = -1
                    }
                    // The forward walk mirrors the backward one. A high surrogate advances the end
                    // and waits for its low partner, and only the completed pair uses one count.
                    var charCount = Math.max(afterLength, 0)
                    val editableLength1 = editable.length
                    // Walks forwards over code points; an unpaired surrogate makes the range invalid.
                    var endFound = false
                    if (selectionEnd >= 0 && editableLength1 >= selectionEnd && charCount >= 0) {
                        var containsHighSurrogate = false
                        while (true) {
                            if (charCount == 0) {
                                endFound = true
                                break
                            }
                            // Reaching the end of the text succeeds unless a high surrogate is
                            // still waiting for its pair.
                            if (selectionEnd >= editableLength1) {
                                if (!containsHighSurrogate) {
                                    endFound = true
                                }
                                break
                            }
                            val c = editable[selectionEnd]
                            if (containsHighSurrogate) {
                                // A high surrogate followed by anything other than a low surrogate
                                // aborts the walk.
                                if (!Character.isLowSurrogate(c)) {
                                    break
                                }
                                charCount--
                                selectionEnd++
                                containsHighSurrogate = false
                            } else if (!Character.isSurrogate(c)) {
                                charCount--
                                selectionEnd++
                            } else {
                                // A low surrogate with no high surrogate before it aborts the
                                // walk.
                                if (Character.isLowSurrogate(c)) {
                                    break
                                }
                                selectionEnd++
                                containsHighSurrogate = true
                            }
                        }
                    }
                    if (!endFound) {
                        selectionEnd = -1
                    }
                    // If either walk fails, the whole deletion is dropped, so no partial range is
                    // ever removed.
                    if (selectionStart == -1 || selectionEnd == -1) {
                        return false
                    }
                } else {
                    // Without surrogate handling, the range grows by plain char counts and is
                    // clamped to the text. Example: cursor 2, beforeLength 5, afterLength 1 and
                    // length 3 give the range 0 to 3.
                    selectionStart = Math.max(selectionStart - beforeLength, 0)
                    selectionEnd = Math.min(selectionEnd + afterLength, editable.length)
                }
                // Only DeletableSpan spans that overlap the computed range count. If none overlap,
                // nothing is deleted and the method returns false.
                val spans = editable.getSpans(
                    selectionStart,
                    selectionEnd, DeletableSpan::class.java
                )
                if (spans != null && spans.size > 0) {
                    for (span in spans) {
                        // The range grows to cover each span fully, so a span touched by even one
                        // character is removed whole.
                        selectionStart = Math.min(editable.getSpanStart(span), selectionStart)
                        selectionEnd = Math.max(editable.getSpanEnd(span), selectionEnd)
                    }
                    // Clamps again so that span bounds can never push the range outside the text.
                    selectionStart = Math.max(selectionStart, 0)
                    selectionEnd = Math.min(selectionEnd, editable.length)
                    // The delete is wrapped in a batch edit, so updates for it are grouped on the
                    // connection.
                    ic.beginBatchEdit()
                    editable.delete(selectionStart, selectionEnd)
                    ic.endBatchEdit()
                    return true
                }
            }

            // Reached when an input is invalid or when no deletable span overlaps the range.
            return false
        }

        /**
         * Ensure [LifecycleReportFragment] is attached to the given Activity.
         *
         */
        @JvmStatic
        fun installLifecycleFragment(activity: Activity) {
            // On Q and newer, this registers a new ActivityCallbacks on the activity. It happens
            // on each call, before the fragment check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.registerActivityLifecycleCallbacks(ActivityCallbacks())
            }
            val manager = activity.fragmentManager
            // The tag check keeps at most one report fragment per activity.
            // executePendingTransactions adds the fragment right away, so a second call finds it
            // by tag instead of adding another.
            if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                val lifecycleFragment = LifecycleReportFragment()
                manager.beginTransaction()
                    .add(lifecycleFragment, "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
                manager.executePendingTransactions()
            }
        }

        /**
         * Returns whether the current [AccessToken] is non-null and has not expired.
         *
         * @return `true` if the current `AccessToken` is non-null and has not expired.
         */
        @JvmStatic
        fun hasValidAccessToken(): Boolean {
            // Reads the current token from the shared AccessTokenManager.
            val accessToken = AccessTokenManager.getInstance().currentAccessToken
            // An expiry equal to now still counts as valid, because Date.after is strict.
            return if (accessToken == null) false else !Date().after(accessToken.expires)
        }

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? {
            // Returns the current token, which may be null, without the expiry check that
            // hasValidAccessToken makes.
            return AccessTokenManager.getInstance().currentAccessToken
        }

        /**
         * Returns the maximum encoded rate for the given encoding.
         *
         * @throws IllegalArgumentException If the encoding is not supported.
         */
        @JvmStatic
        fun getCodecBitrate(signalingCodecId: Int): Int {
            // A fixed table from codec id to bitrate. Ids 6 and 18 share the same value, and any
            // unlisted id, such as 13 or 19, throws.
            when (signalingCodecId) {
                5 -> return 80000
                6, 18 -> return 768000
                7 -> return 192000
                8 -> return 2250000
                9 -> return 40000
                10 -> return 100000
                11 -> return 16000
                12 -> return 7000
                14 -> return 3062500
                15 -> return 8000
                16 -> return 256000
                17 -> return 336000
                20 -> return 63750
                else -> throw IllegalArgumentException()
            }
        }
    }

    /**
     * Accepts only a KeyFormat; any other KeyRequest fails with ClassCastException. The value is
     * always the serialized default KeyFormatBuilder, so results differ only in output prefix.
     */
    @Throws(GeneralSecurityException::class)
    override fun buildKeyHandle(request: KeyRequest): KeyHandle {
        val format = request as KeyFormat

        // Build the key template for a ChaCha20Poly1305 key.
        val keyProto = KeyProto.newBuilder()
        keyProto.setTypeUrl("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")
        keyProto.setValue(KeyFormatBuilder.getDefaultInstance().toByteString())

        // TINK and CRUNCHY map by name, and NO_PREFIX maps to RAW. Any other variant throws
        // GeneralSecurityException with the variant's name.
        val outputPrefix = when (format.variant) {
            KeyVariant.TINK -> OutputPrefix.TINK
            KeyVariant.CRUNCHY -> OutputPrefix.CRUNCHY
            KeyVariant.NO_PREFIX -> OutputPrefix.RAW
            else -> throw GeneralSecurityException("Unable to serialize variant: ${format.variant.name}")
        }
        keyProto.setOutputPrefixType(outputPrefix)
        return KeyHandle(keyProto.build() as KeyProto)
    }

    /**
     * Reports no codec as hardware accelerated, whatever its name or capabilities.
     */
    override fun isHardwareAccelerated(
        codecName: String,
        capabilities: MediaCodecInfo.CodecCapabilities,
    ): Boolean = false

    /**
     * Always false, which matches isHardwareAccelerated above.
     */
    override fun usesHardwareAcceleration(): Boolean = false

    /**
     * True only for the exact pair of codec name secure-playback and MIME type video/avc. The
     * capabilities are not consulted.
     */
    override fun isSecurePlaybackSupported(
        codecName: String,
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities,
    ): Boolean = ("secure-playback" == codecName && "video/avc" == mimeType)

    /**
     * Both codec methods read the platform MediaCodecList, so getCodecInfo expects an index from 0
     * up to getCodecCount minus one.
     */
    override fun getCodecCount(): Int = MediaCodecList.getCodecCount()

    override fun getCodecInfo(codecIndex: Int): MediaCodecInfo =
        MediaCodecList.getCodecInfoAt(codecIndex)

    /**
     * Reading value always throws IllegalStateException.
     */
    override val value: Any
        get() = throw IllegalStateException()

    /**
     * Both setters ignore their argument and keep no state.
     */
    fun setDebugEnabled(enabled: Boolean) {
    }

    fun setLoggingEnabled(enabled: Boolean) {
    }

    /**
     * Maps each result code to a name for the log. Code 9 and any unlisted code log an empty
     * message.
     */
    override fun logProfileInstallResult(resultCode: Int, exception: Any?) {
        val message = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log as errors together with the exception. All other codes log at debug
        // level and drop the exception.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            // exception must be null or a Throwable here, or the cast throws ClassCastException.
            Log.e("ProfileInstaller", message, exception as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
    }

    /**
     * Does nothing when preparation completes.
     */
    override fun onPrepared() {}


    /**
     * Returns the same array it was given, unchanged.
     */
    fun filterInputs(filters: Array<InputFilter>): Array<InputFilter> {
        return filters
    }

    /**
     * Ignores the decoder configuration and its arguments.
     */
    override fun onDecoderConfigured(enabled: Boolean, context: Context, config: DecoderConfig) {
    }

    /**
     * o must be a non-null Releasable; null or any other type fails the cast with an exception.
     */
    override fun releaseObject(o: Any?) {
        (o as Releasable).release()
    }

    constructor()

    /**
     * Ignores its argument and builds the same state as the no-argument constructor.
     */
    constructor(dependency: Any?)

    /**
     * Every response code ends and clears the shared client at the end, so this callback must run
     * at most once per connection.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {

                // Store the Google Play install referrer
                val referrerClient = InstallReferrerHolder.client
                try {
                    // client!! throws if InstallReferrerHolder.client is null when this runs.
                    val response = referrerClient!!.getInstallReferrer()
                    val referrer = response.getInstallReferrer()
                    val store = AppServices.getInstance()
                    // A null referrer is not stored, and a RemoteException leaves the stored
                    // setting unchanged.
                    if (referrer != null) {
                        store.setStringSetting(
                            "install_referrer",
                            referrer
                        )
                    }
                } catch (e: RemoteException) {
                }
            }
            // Stores a fixed marker in place of a referrer when the feature is not supported.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                AppServices.getInstance().setStringSetting(
                    "install_referrer",
                    "utm_source=not_supported"
                )
            }
            // Service unavailable and any other code store nothing but still end the connection
            // below.
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {}
            else -> {}
        }
        // Runs for every response code. The client is cleared so that a later connection must set
        // a new one, and a null client here throws.
        InstallReferrerHolder.client!!.endConnection()
        InstallReferrerHolder.client = null
    }

    /**
     * A disconnect stores nothing and leaves the client as it is.
     */
    override fun onInstallReferrerServiceDisconnected() {}

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException for an unknown package. Otherwise it returns the signatures
        // array from the package info, which can be null.
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

}
