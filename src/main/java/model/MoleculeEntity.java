package model;

import content.model.ContentItem;

/**
 * One item of the pharma tree (a category folder or a molecule file) as the legacy pharma list
 * returns it.
 */
public class MoleculeEntity extends ContentItem {
}
