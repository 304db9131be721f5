/*
 * Holds the custom JPUSH_MESSAGE permission name as a string constant.
 */
package ym.teacher;

public final class Manifest {
  public final static class permission {
    public static final String JPUSH_MESSAGE = "ym.teacher.permission.JPUSH_MESSAGE";
  }
}
