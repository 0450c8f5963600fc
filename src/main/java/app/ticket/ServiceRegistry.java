/*
 * Keeps two in-memory maps by uin: the current ticket, filled from TicketStoreProvider's store on
 * a miss, and the one it displaced. saveTicket writes the cache and the store, clearSession
 * empties both maps and the store, and the lookups by ticket id or uin all go through getB2Ticket.
 */
package app.ticket;

import com.tencent.wns.data.B2Ticket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The login tickets of the service, by uin: cached over the persistent ticket store. The ticket a
 * new one replaced stays as the old ticket, so replies still sealed with it can be read.
 */
public final class ServiceRegistry {
    /**
     * ConcurrentHashMap takes no null values, which is why saveTicket returns on null and
     * getB2Ticket caches only a found ticket.
     */
    private static final Map<Long, B2Ticket> tickets = new ConcurrentHashMap<Long, B2Ticket>();
    private static final Map<Long, B2Ticket> oldTickets = new ConcurrentHashMap<Long, B2Ticket>();

    private ServiceRegistry() {
    }

    /** True when the account holds a ticket with its B2 and session key. */
    public static boolean isTicketValid(String account, long uin) {
        B2Ticket ticket = getB2Ticket(uin);
        // A ticket with a missing or empty B2, or with no key, counts as invalid.
        return ticket != null && ticket.getB2() != null && ticket.getB2().length > 0 && ticket.getKey() != null;
    }

    public static void saveTicket(long uin, B2Ticket ticket) {
        if (ticket == null) {
            return;
        }
        // The displaced ticket is kept only when one was cached; a ticket held only in the store
        // is not moved to oldTickets.
        B2Ticket old = tickets.put(uin, ticket);
        if (old != null) {
            oldTickets.put(uin, old);
        }
        TicketStoreProvider.getStore().saveTicket(String.valueOf(uin), ticket);
    }

    public static B2Ticket getB2Ticket(long uin) {
        B2Ticket ticket = tickets.get(uin);
        if (ticket == null) {
            // A miss reads the store once and caches what it finds; a store miss is not cached, so
            // each later call asks again.
            ticket = TicketStoreProvider.getStore().getTicket(String.valueOf(uin));
            if (ticket != null) {
                tickets.put(uin, ticket);
            }
        }
        return ticket;
    }

    public static B2Ticket getOldB2Ticket(long uin) {
        return oldTickets.get(uin);
    }

    /** Nothing in this SDK issues A1 tickets (encrypt type 3), so there is none. */
    public static B2Ticket getA1Ticket(long uin) {
        return null;
    }

    /** The ticket that seals this account's requests. */
    public static B2Ticket getUserTicket(long uin) {
        return getB2Ticket(uin);
    }

    /** The ticket of a shared ticket id (the account's uin). */
    public static B2Ticket findTicket(long ticketId) {
        return getB2Ticket(ticketId);
    }

    /** Drops the account's session ticket, so that the next request logs in again. */
    public static void clearSession(long uin) {
        tickets.remove(uin);
        oldTickets.remove(uin);
        TicketStoreProvider.getStore().deleteTicket(String.valueOf(uin));
    }
}
