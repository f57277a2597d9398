/*
 * Stand-in for ksoap2's SoapPrimitive, which no registry here serves. ClsResponse only holds one;
 * nothing calls its members, so the type alone is given.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
}
