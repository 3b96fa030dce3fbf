/*
 * Declares no fields or methods, so it carries no behaviour.
 */
package com.example.caf.Model;

public class EmpleadoModel {
}
