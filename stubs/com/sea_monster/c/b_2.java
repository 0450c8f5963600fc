/*
 * Stand-in for the interface of RongCloud's bundled sea_monster library that BaseApiActivity
 * implements; it declares no members.
 */
package com.sea_monster.c;

public interface b_2 {
}
