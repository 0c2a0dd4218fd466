// Stand-in for Google Play Services (stubs/, not the library): names an API that a client uses.
package com.google.android.gms.common.api;

public final class Api<O>
{
}
