// Stand-in for Create's BoilerData: heat and water are set by the caller; no engines exist to count.
package com.simibubi.create.content.fluids.tank;

import net.minecraft.nbt.*;

public class BoilerData {
    public int attachedEngines, activeHeat;
    public float waterSupply;

    public boolean isActive() { return attachedEngines > 0; }
    public CompoundTag write() { return new CompoundTag(); }
    public void read(CompoundTag nbt, int boilerSize) {}

    public boolean evaluate(FluidTankBlockEntity controller) {
        int previousEngines = attachedEngines;
        attachedEngines = 0;
        return previousEngines != attachedEngines;
    }

    public void clear() {
        attachedEngines = activeHeat = 0;
        waterSupply = 0;
    }
}
