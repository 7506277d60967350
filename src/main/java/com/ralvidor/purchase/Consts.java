/*
 * Maps the store's integer codes to enum constants by position. valueOf(int) indexes values(), so
 * the declaration order must match the store's numbering.
 */
package com.ralvidor.purchase;

/**
 * Response codes and purchase states of in-app billing, in the order of the store's numbers.
 */
public class Consts {

	/** The store's answer to a request; the ordinal is the store's number. */
	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED,
		RESULT_SERVICE_UNAVAILABLE,
		RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE,
		RESULT_DEVELOPER_ERROR,
		RESULT_ERROR;

		/**
		 * For example, 4 gives RESULT_ITEM_UNAVAILABLE. An index outside 0 to 6 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static ResponseCode valueOf(int index) {
			return values()[index];
		}
	}

	/** State of an order as the store reports it; the ordinal is the store's number. */
	public enum PurchaseState {
		PURCHASED,
		CANCELED,
		REFUNDED;

		/**
		 * 0 gives PURCHASED, 1 CANCELED and 2 REFUNDED. Any other index throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static PurchaseState valueOf(int index) {
			return values()[index];
		}
	}
}
