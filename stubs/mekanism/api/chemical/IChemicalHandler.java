// Stand-in for Mekanism's IChemicalHandler.
package mekanism.api.chemical;

import mekanism.api.*;

public interface IChemicalHandler {
    ChemicalStack insertChemical(ChemicalStack stack, Action action);
}
