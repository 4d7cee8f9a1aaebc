/*
 * Empty class with no state or behaviour defined yet.
 */
package com.quavador.dca.skill;

public class SkillManager {
}
