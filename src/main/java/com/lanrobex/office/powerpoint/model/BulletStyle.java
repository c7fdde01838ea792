package com.lanrobex.office.powerpoint.model;

import java.io.Serializable;

/**
 * How a paragraph is bulleted (key 218): not at all, with a character, or numbered.
 */
public abstract class BulletStyle implements Serializable {
}
