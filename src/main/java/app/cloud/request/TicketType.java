/*
 * Ticket kinds, each holding an integer in a package-visible field.
 */
package app.cloud.request;

public enum TicketType {
  A2(64), 
  SID(128), 
  REFRESHTOKEN_QQ(224), 
  REFRESHTOKEN_WECHAT(192), 
  EMPTY(0);

  int value;
  
  private TicketType(int i){
    value = i;
  }
}
