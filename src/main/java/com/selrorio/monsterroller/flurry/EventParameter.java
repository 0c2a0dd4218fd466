package com.selrorio.monsterroller.flurry;

/**
 * Key/value string pair for one Flurry event parameter.
 */
class EventParameter{

    public String key, value;

}
