/*
 * Declares an empty type with no fields or methods, so it carries no data.
 */
package com.melvitro.hivebox.model.response;

public class PushIdInfo {
}
