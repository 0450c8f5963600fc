/*
 * Callback that receives an integer event type and an untyped payload.
 */
package app.session;

public abstract interface ResultListener
{
  public abstract void onEvent(int eventType, Object data)
    ;
}
