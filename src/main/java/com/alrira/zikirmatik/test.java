/*
 * Declares an empty package-private interface named test with no members.
 */
package com.alrira.zikirmatik;

interface  test {
}
