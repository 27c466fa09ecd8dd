/*
 * Maps string keys to random request codes and routes results arriving by code to the callback
 * bound under that key. dispatchResult delivers at once only when a callback is bound and the key
 * is in pendingKeys. Otherwise the result is parked in pendingRestored, and a later register call
 * for that key delivers it right after binding.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public abstract class ResultRegistry
{
    public Random random = new Random();
    
    public final HashMap keyByRequestCode = new HashMap();
    public final HashMap requestCodeByKey = new HashMap();
    public final HashMap registeredKeys = new HashMap();
    public ArrayList pendingKeys = new ArrayList();

    public final transient HashMap bindings = new HashMap();

    public final HashMap pendingResults = new HashMap();
    public final Bundle pendingRestored = new Bundle();

    public abstract void onResult(int requestCode, KeyRequest request, Object result);

    public final CategoryMeta register(String key, KeyRequest request, RegisteredCallback accessGate) {
        int requestCode;
        HashMap codesByKey = this.requestCodeByKey;
        // A key keeps the code it was first given; registering it again only replaces its binding.
        if(codesByKey.get(key) == null) {
            // Pick a random request code above 0xFFFF that is not in use yet
            requestCode = 0x10000 + random.nextInt(2147418112);
            // nextInt(2147418112) spans 0 to 2147418111, so codes run from 65536 up to exactly
            // Integer.MAX_VALUE without overflow; codes already taken are drawn again.
            while(keyByRequestCode.containsKey(requestCode)) {
                requestCode = 0x10000 + random.nextInt(2147418112);
            }

            keyByRequestCode.put(requestCode, key);
            codesByKey.put(key, requestCode);
        }

        bindings.put(key, new RequestResponsePair(accessGate, request));
        HashMap results = pendingResults;
        // A result held in pendingResults is delivered once and removed, so it cannot be delivered
        // twice.
        if(results.containsKey(key)) {
            Object result = results.get(key);
            results.remove(key);
            accessGate.deliver(result);
        }

        Bundle savedState = pendingRestored;
        StoredResult cached = (StoredResult)savedState.getParcelable(key);
        if(cached != null) {
            savedState.remove(key);
            // A restored result is parsed with this request's parseResult from its stored intent
            // and result code.
            accessGate.deliver(request.parseResult(cached.data, cached.resultCode));
        }

        return new CategoryMeta(this, key, request);
    }

    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = (String)keyByRequestCode.get(Integer.valueOf(requestCode));
        if(key == null) {
            return false;
        }

        RequestResponsePair callbackPair = (RequestResponsePair)bindings.get(key);
        if(callbackPair != null) {
            ResultCallback registered = callbackPair.request;
            if(registered != null && pendingKeys.contains(key)) {
                Object tmp = callbackPair.response.parseResult(data, resultCode);
                ((RegisteredCallback)registered).deliver(tmp);
                pendingKeys.remove(key);
                return true;
            }
        }

        // An unmatched result replaces any result stored earlier under the same key in
        // pendingRestored.
        pendingResults.remove(key);
        StoredResult entry = new StoredResult(data, resultCode);
        pendingRestored.putParcelable(key, entry);
        return true;
    }
}
