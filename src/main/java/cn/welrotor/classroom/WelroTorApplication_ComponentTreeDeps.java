/*
 * Empty final class with no fields, methods or state of its own.
 */
package cn.welrotor.classroom;

public final class WelroTorApplication_ComponentTreeDeps {
}
