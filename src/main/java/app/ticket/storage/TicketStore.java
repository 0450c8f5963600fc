/*
 * Declares operations to read, save and delete a stored login ticket by account.
 */
package app.ticket.storage;

import com.tencent.wns.data.B2Ticket;

public abstract class TicketStore {
   public abstract B2Ticket getTicket(String account);

   public abstract boolean saveTicket(String account, B2Ticket ticket);

   public abstract boolean deleteTicket(String account);
}
