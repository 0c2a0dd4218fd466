// Stand-in for the Facebook SDK (stubs/, not the SDK): the answer's data goes to the callback
// itself, so the response carries nothing more.
package com.facebook;

public class GraphResponse
{
}
