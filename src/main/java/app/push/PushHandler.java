/*
 * Single-method callback that the handler of each push command implements.
 */
package app.push;

import QMF_PROTOCAL.QmfDownstream;

/**
 * Handles a frame the server sent on its own (a push), by command.
 */
public interface PushHandler
{
	void handle(QmfDownstream downstream);
}
