/*
 * Lets RequestManager ask its session to handle a bad session hash, reconnect, and report whether
 * a request is alive.
 */
package app.cloud.request;

public abstract interface SessionCallback
{
  public abstract boolean onSessionHashInvalid(Request paramRequest);


  public abstract void reconnect(int wnsCode);


  public abstract int getSessionId();


  public abstract boolean isRequestAlive(int seqNo);
}
