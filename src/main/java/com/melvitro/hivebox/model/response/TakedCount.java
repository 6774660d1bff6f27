/*
 * An empty type with no fields, so any values decoded into it are dropped.
 */
package com.melvitro.hivebox.model.response;

public class TakedCount {
}
