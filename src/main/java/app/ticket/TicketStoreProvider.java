/*
 * Lazily creates one SQLite-backed ticket store on first request and returns that same instance on
 * each later call.
 */
package app.ticket;

import app.ticket.storage.SqliteTicketStore;
import app.ticket.storage.TicketStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TicketStoreProvider {
   private static TicketStore store = null;
   private static final Map cache = Collections.synchronizedMap(new HashMap());

   public static TicketStore getStore() {
      if(store == null) {
         synchronized(TicketStoreProvider.class) {
            // Checked again under the lock so threads racing past the first check build only one
            // store.
            if(store == null) {
               store = new SqliteTicketStore(com.tencent.base.AppContext.getContext());
            }
         }
      }

      return store;
   }
}
