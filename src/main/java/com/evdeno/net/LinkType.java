package com.evdeno.net;

/**
 * How the two players are linked.
 */
public enum LinkType {
	P2P
}
