// Stand-in for Google Play Services (stubs/, not the library): an access scope that a client asks for.
package com.google.android.gms.common.api;

public final class Scope
{
}
