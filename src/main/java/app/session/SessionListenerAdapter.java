/*
 * Exposes a Session to its RequestManager as the SessionCallback: it supplies the session number,
 * asks the connection whether a sequence number's send is done, resends through handleRequest and
 * turns reconnect into onError.
 */
package app.session;

import app.cloud.request.Request;
import app.cloud.request.SessionCallback;

final class SessionListenerAdapter implements SessionCallback {

	final Session session;

	SessionListenerAdapter(Session session) {
		this.session = session;
	}

	@Override
	public final int getSessionId() {
		return session.sessionNo;
	}

	@Override
	public final boolean isRequestAlive(int seq) {
		return session.connection != null ? session.connection
				.isSendDone(seq) : false;
	}

	@Override
	public final boolean onSessionHashInvalid(Request req) {
		return session.handleRequest(req);
	}

	@Override
	public final void reconnect(int errCode) {
		session.onError(errCode);
	}

}
