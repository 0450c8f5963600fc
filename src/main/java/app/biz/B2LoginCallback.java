/*
 * Completes the login request that BizServant.ensureLoggedIn sends and wakes the thread waiting
 * there. Both paths end in onLoginEnd, and a failure with code 2103 also stamps lastLoginFailTime,
 * which makes the next attempt wait out the rest of one minute.
 */
package app.biz;

import com.tencent.wns.data.B2Ticket;

import app.log.Logger;

import app.ticket.ServiceRegistry;

final class B2LoginCallback implements app.cloud.request.RequestCallback {
    final BizServant owner;

    B2LoginCallback(BizServant owner){
        this.owner = owner;
    }
    @Override
    public final void onSuccess(long accountId,int rspCode, Object result,boolean pushFlag){
        try {
            //Record b2Request associated B2Ticket!
            owner.setAccountId(accountId);
            // The ticket is stored before onLoginEnd wakes the waiter, because ensureLoggedIn
            // re-checks ticket validity as soon as it wakes.
            ServiceRegistry.saveTicket(accountId,(B2Ticket)result);
            owner.onLoginEnd(rspCode);

            owner.wnsService.save();
        } finally {
        }
    }
    @Override
    public final void onFailure(long accountId,int errorCode, String errorMsg){
        try {
            if (errorCode == 2103) {
                owner.lastLoginFailTime = System.currentTimeMillis();
                Logger.error(owner.tag, "set " + owner.lastLoginFailTime);
            }
            owner.onLoginEnd(errorCode);
        } finally {
        }
    }
    @Override
    public final void onPushData(boolean filterFlag,byte[] pushBuffer){

    }
}
