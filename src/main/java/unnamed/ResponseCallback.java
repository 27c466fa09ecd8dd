/*
 * Callback that receives a ResponseData through its single onResponse method.
 */
package unnamed;

public interface ResponseCallback
{
    void onResponse(ResponseData responseData);
}
