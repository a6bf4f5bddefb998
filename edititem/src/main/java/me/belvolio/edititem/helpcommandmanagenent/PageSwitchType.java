/*
 * Direction for switchPage: one page back or one forward.
 */
package me.belvolio.edititem.helpcommandmanagenent;

public enum PageSwitchType {
	PREVIOUS,
	NEXT
}
