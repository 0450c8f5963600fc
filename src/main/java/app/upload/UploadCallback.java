/*
 * Single-method callback that receives whether an upload succeeded.
 */
package app.upload;

public interface UploadCallback
{
	void onFinished(boolean success);
}
