/*
 * Declares an empty class with no fields or methods.
 */
package cn.melrarix.mc.db.Model;

public class SoftwareModel {
}
