/*
 * Reads, saves and deletes one login ticket per account in the LoginInfo table, always for login
 * type 0. Reading picks a codec from the row's VERSION column to decode the blob columns, and a
 * row at version 15 or below is saved again at once, so it is rewritten at version 17. Saving
 * updates the matching row and inserts only when none matched. Each method fetches the database
 * from the helper, gives up when it or the argument is missing, and logs database errors instead
 * of throwing them.
 */
package app.ticket.storage;

import app.codec.BusiDataCodec;
import app.codec.ContextValueCodec;
import app.codec.DefaultCodec;
import app.codec.KeyedValueCodec;
import app.codec.RawValueCodec;
import app.log.Logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.wns.data.B2Ticket;

public final class SqliteTicketStore extends TicketStore {
   private TicketDbHelper dbHelper;

   public SqliteTicketStore(Context context) {
      this.dbHelper = new TicketDbHelper(context);
   }

   // The codec depends on the version the row was written with.
   private static BusiDataCodec createCodec(int version, String account) {
      // Example: a row at version 12 falls in the 9 to 15 branch and gets a KeyedValueCodec bound
      // to its account, while version 17, which saveTicket always writes, gets RawValueCodec.
      Object codec;
      if(version < 8) {
         codec = new DefaultCodec();
      } else if(version == 8) {
         codec = new ContextValueCodec(com.tencent.base.AppContext.getContext());
      } else if(version <= 15) {
         codec = new KeyedValueCodec(com.tencent.base.AppContext.getContext(), account);
      } else {
         codec = new RawValueCodec();
      }

      return (BusiDataCodec)codec;
   }

   private static void closeCursor(Cursor cursor) {
      if(cursor != null) {
         try {
            cursor.close();
         } catch (Exception e) {
            Logger.log("Ticket/Account", "cursor close err", e);
         }
      }

   }

   /**
    * Returns true, after logging, when the account is null or empty or the value is null; callers
    * also pass the database here, so a database that failed to open counts as invalid.
    */
   private static boolean isInvalidArgs(String account, Object value) {
      boolean invalid;
      if(value == null || TextUtils.isEmpty(account)) {
         Logger.log("Ticket/Account", "args is null", (Throwable)null);
         invalid = true;
      } else {
         invalid = false;
      }

      return invalid;
   }

   @Override
   public final B2Ticket getTicket(String account) {
      B2Ticket ticket = null;
      Logger.log("Ticket/Account", "getB2Ticket ,uin=" + account + ",type=0");
      SQLiteDatabase database = this.dbHelper.getDatabase();
      if(!isInvalidArgs(account, database)) {
         Cursor cursor = null;

         try {
            // Columns are read back by position, so index 3 is VERSION and index 4 is A2Hash; only
            // the first matching row is used.
            cursor = database.rawQuery("select B2_KEY,GTKEY_B2,UID,VERSION,A2Hash from LoginInfo where account=? " + " and " + "LOGIN_TYPE" + "  =?", new String[]{account, "0"});
            if(cursor != null && cursor.moveToNext()) {
               int version = cursor.getInt(3);
               BusiDataCodec codec = createCodec(version, account);
               ticket = new B2Ticket();
               ticket.setB2(codec.decode(cursor.getBlob(0)));
               ticket.setKey(codec.decode(cursor.getBlob(1)));
               codec.decode(cursor.getBlob(2));
               B2Ticket.a();
               ticket.setA2Hash(cursor.getInt(4));
               // A non-numeric account throws here; the exception is logged and the partly filled
               // ticket is still returned.
               ticket.setUid(Long.valueOf(account).longValue());
               ticket.setVersion(version);
               // Rows from older versions are written again with the current codec.
               if(version <= 15) {
                  this.saveTicket(account, ticket);
               }
            }
         } catch (Exception e) {
            Logger.log("Ticket/Account", "db exception", e);
         } catch (NoSuchMethodError e) {
            Logger.log("Ticket/Account", "db exception", e);
         } finally {
            closeCursor(cursor);
         }
      }

      return ticket;
   }

   @Override
   public final boolean saveTicket(String account, B2Ticket ticket) {
      boolean saved = false;
      SQLiteDatabase database = this.dbHelper.getDatabase();
      if(!isInvalidArgs(account, database)) {
         try {
            ContentValues values = null;
            // With a null ticket no values are built, the write below is skipped, and the method
            // still returns true.
            if(!isInvalidArgs(account, ticket)) {
               values = new ContentValues();
               // Version 17 selects the raw codec, matching the VERSION value stored alongside.
               BusiDataCodec codec = createCodec(17, account);
               values.put("account", account);
               values.put("B2_KEY", codec.encode(ticket.getB2()));
               values.put("GTKEY_B2", codec.encode(ticket.getKey()));
               values.put("UID", codec.encode(B2Ticket.e()));
               values.put("VERSION", Integer.valueOf(17));
               values.put("A2Hash", Integer.valueOf(ticket.getA2Hash()));
               values.put("LOGIN_TYPE", Integer.valueOf(0));
            }

            String[] whereArgs = new String[]{account, "0"};
            SQLiteDatabase db = this.dbHelper.getDatabase();
            if(db == null || TextUtils.isEmpty("LoginInfo") || values == null) {
               Logger.log("Ticket/Account", "atomicUpdateOrInsert args illegal", (Throwable)null);
            } else {
               // Update first and insert only if no row matched; the first save for an account
               // updates 0 rows and so inserts.
               int updated = db.update("LoginInfo", values, "account=? " + "  and " + " " + "LOGIN_TYPE" + "=? ", whereArgs);
               if(updated <= 0) {
                  db.insertOrThrow("LoginInfo", (String)null, values);
               }
            }

            saved = true;
         } catch (Exception e) {
            Logger.log("Ticket/Account", "db exception", e);
         }
      }

      return saved;
   }

   @Override
   public final boolean deleteTicket(String account) {
      boolean deleted = false;
      SQLiteDatabase database = this.dbHelper.getDatabase();
      if(!isInvalidArgs(account, database)) {
         try {
            // Only login type 0 rows are removed; true means at least one row went, while no match
            // or an error gives false.
            int count = database.delete("LoginInfo", "account=?" + "  and " + " " + "LOGIN_TYPE" + "=0", new String[]{account});
            if(count > 0) {
               deleted = true;
            } else {
               deleted = false;
            }
         } catch (Exception e) {
            Logger.log("Ticket/Account", "db exception", e);
            deleted = false;
         }

         return deleted;
      } else {
         return deleted;
      }
   }
}
