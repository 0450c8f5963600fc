/*
 * Opens the SQLite file holding login tickets, user info, A2 tickets and IP entries, and keeps its
 * schema at version 17. Tables are created with IF NOT EXISTS on creation and again on every
 * writable open, so an existing file gains any missing table. Upgrades add columns step by step
 * from the old version, while a downgrade, a start below version 6 or a failed upgrade step drops
 * the login, user and A2 tables and builds them again, losing their rows. getDatabase opens the
 * writable database once and shares that handle with every caller.
 */
package app.ticket.storage;

import app.log.LeveledLog;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TicketDbHelper extends SQLiteOpenHelper {
   /**
    * Read only when the constructor runs, so changing it later affects only helpers built
    * afterwards.
    */
   public static String dbName = "WnsDBHelper";
   /**
    * Set by createTables on each writable create or open, and by getDatabase otherwise; stays null
    * if opening failed.
    */
   private SQLiteDatabase database = null;

   public TicketDbHelper(Context context) {
      // Schema version 17; a file stored at another version goes through onUpgrade or onDowngrade
      // when it is opened.
      super(context, dbName, null, 17);
   }

   private void createTables(SQLiteDatabase db) {
      // A read-only handle is skipped entirely, so no tables are made and the field is not set.
      if(db != null && !db.isReadOnly()) {
         this.database = db;
         if(this.database == null) {
            LeveledLog.log(16, "Ticket/Account", "Database Object is NULL", (Throwable)null);
         } else {
            // Each CREATE has its own try, so one failing statement does not stop the tables after
            // it.
            try {
               this.database.execSQL("CREATE TABLE IF NOT EXISTS LoginInfo(_id INTEGER PRIMARY KEY autoincrement,account TEXT , UID BLOB , B2_KEY BLOB , GTKEY_B2 BLOB , VERSION INTEGER , A2Hash INTEGER , LOGIN_TYPE INTEGER );");
            } catch (SQLException e) {
               LeveledLog.log(16, "Ticket/Account", "Database createB2TicketListTable exception", e);
            }
         }

         if(this.database == null) {
            LeveledLog.log(16, "Ticket/Account", "Database Object is NULL", (Throwable)null);
         } else {
            try {
               this.database.execSQL("CREATE TABLE IF NOT EXISTS UserInfo(_id INTEGER PRIMARY KEY autoincrement,account TEXT,uin TEXT,loginType INTEGER,age INTEGER,faceId INTEGER,gender INTEGER,sig BLOB,skey BLOB,longinTime INTEGER,nickName TEXT,uid  TEXT, local_loginType  INTEGER,REGISTER INTEGER,CITY TEXT,COUNTRY TEXT,CLOSED INTEGER,LOGO TEXT,PROVINCE TEXT,OPEN_ID TEXT );");
            } catch (SQLException e) {
               LeveledLog.log(16, "Ticket/Account", "Database createUserInfoTable exception", e);
            }
         }

         if(this.database == null) {
            LeveledLog.log(16, "Ticket/Account", "Database Object is NULL", (Throwable)null);
         } else {
            try {
               this.database.execSQL("CREATE TABLE IF NOT EXISTS A2Tickets(_id INTEGER PRIMARY KEY autoincrement,account TEXT,a2 BLOB,skey BLOB,vkey BLOB,openid BLOB,version TEXT,openkey BLOB);");
            } catch (SQLException e) {
               LeveledLog.log(16, "Ticket/Account", "Database createA2InfoTable exception", e);
            }
         }

         if(this.database == null) {
            LeveledLog.log(16, "Ticket/Account", "Database Object is NULL", (Throwable)null);
         } else {
            try {
               this.database.execSQL("CREATE TABLE IF NOT EXISTS IpInfo(_id INTEGER PRIMARY KEY autoincrement,ip BLOB,port INTEGER,type INTEGER,mccmnc INTEGER );");
            } catch (SQLException e) {
               LeveledLog.log(16, "Ticket/Account", "Database createIpInfoTable exception", e);
            }
         }
      }

   }

   private static boolean columnExists(SQLiteDatabase db, String table, String column) {
      // LIMIT 0 returns no rows but the cursor still carries the column names, which is all the
      // lookup needs.
      Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", (String[])null);
      return cursor != null && cursor.getColumnIndex(column) != -1;
   }

   /**
    * Drops the three tables in one transaction, so a failure rolls all of them back; IpInfo is not
    * dropped and keeps its rows.
    */
   private static void dropAllTables(SQLiteDatabase db) {
      if(db == null) {
         LeveledLog.log(16, "Ticket/Account", "Database Object is NULL", (Throwable)null);
      } else {
         try {
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS UserInfo");
            db.execSQL("DROP TABLE IF EXISTS LoginInfo");
            db.execSQL("DROP TABLE IF EXISTS A2Tickets");
            db.setTransactionSuccessful();
         } catch (SQLException e) {
            LeveledLog.log(16, "Ticket/Account", "Database deleteAllTable exception", e);
         } finally {
            db.endTransaction();
         }

      }
   }

   /**
    * Opens lazily with a second check under the helper's lock; any Throwable from opening is
    * logged and null is returned, which the store treats as invalid arguments.
    */
   public final SQLiteDatabase getDatabase() {
      if(this.database == null) {
         synchronized(this) {

            try {
               if(this.database == null) {
                  this.database = this.getWritableDatabase();
               }
            } catch (Throwable e) {
               LeveledLog.log(16, "Ticket/Account", "Database getWritableDatabase exception", e);
            }
         }
      }

      return this.database;
   }

   @Override
   public final void onCreate(SQLiteDatabase db) {
      this.createTables(db);
   }

   @Override
   public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      LeveledLog.log(16, "Ticket/Account", "Downgrade database from version " + oldVersion + " to " + newVersion, (Throwable)null);
      if(db == null) {
         LeveledLog.log(16, "Ticket/Account", "Database Object is NULL", (Throwable)null);
      } else {
         try {
            // Rows are not migrated: the tables are dropped and recreated empty.
            dropAllTables(db);
            this.onCreate(db);
         } catch (SQLException e) {
            LeveledLog.log(16, "Ticket/Account", "Database onDowngrade exception", e);
         }
      }
   }

   @Override
   public final void onOpen(SQLiteDatabase db) {
      this.createTables(db);
   }

   @Override
   public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      LeveledLog.log(16, "Ticket/Account", "Upgrading database from version " + oldVersion + " to " + newVersion, (Throwable)null);
      if(db == null) {
         LeveledLog.log(16, "Ticket/Account", "Database Object is NULL", (Throwable)null);
      } else if(oldVersion > newVersion) {
         this.onDowngrade(db, newVersion, oldVersion);
      } else {
         try {
            // Files older than version 6 are rebuilt rather than migrated.
            if(oldVersion < 6) {
               dropAllTables(db);
               this.onCreate(db);
            } else {
               // The checks are cumulative, not exclusive: from version 9, for example, the steps
               // for 10, 15 and 17 all run, adding A2Hash, the UserInfo columns and LOGIN_TYPE.
               if(oldVersion < 7) {
                  db.execSQL("ALTER TABLE LoginInfo ADD COLUMN VERSION INTEGER(6)");
               }

               if(oldVersion < 10) {
                  db.execSQL("ALTER TABLE LoginInfo ADD COLUMN A2Hash INTEGER");
               }

               if(oldVersion < 15) {
                  db.execSQL("ALTER TABLE UserInfo ADD COLUMN REGISTER INTEGER ");
                  db.execSQL("ALTER TABLE UserInfo ADD COLUMN CITY TEXT ");
                  db.execSQL("ALTER TABLE UserInfo ADD COLUMN COUNTRY TEXT ");
                  db.execSQL("ALTER TABLE UserInfo ADD COLUMN CLOSED INTEGER ");
                  db.execSQL("ALTER TABLE UserInfo ADD COLUMN LOGO TEXT ");
                  db.execSQL("ALTER TABLE UserInfo ADD COLUMN PROVINCE TEXT ");
                  db.execSQL("ALTER TABLE UserInfo ADD COLUMN OPEN_ID TEXT ");
                  // These two columns are checked first since the file may already have them, and
                  // a duplicate ADD COLUMN would throw and trigger the rebuild below.
                  if(!columnExists(db, "UserInfo", "uid")) {
                     db.execSQL("ALTER TABLE UserInfo ADD COLUMN uid  TEXT");
                  }

                  if(!columnExists(db, "UserInfo", "local_loginType")) {
                     db.execSQL("ALTER TABLE UserInfo ADD COLUMN local_loginType  INTEGER");
                  }
               }

               if(oldVersion < 17 && !columnExists(db, "LoginInfo", "LOGIN_TYPE")) {
                  db.execSQL("ALTER TABLE LoginInfo ADD COLUMN LOGIN_TYPE   INTEGER");
               }
            }
         } catch (SQLException e) {
            LeveledLog.log(16, "Ticket/Account", "Database Exception : ", e);

            try {
               dropAllTables(db);
               this.onCreate(db);
            } catch (SQLException e1) {
               LeveledLog.log(16, "Ticket/Account", "WTF...", e1);
            }
         }
      }

   }
}
