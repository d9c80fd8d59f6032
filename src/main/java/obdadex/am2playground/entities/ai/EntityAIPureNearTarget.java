/*
 * Targeting task that picks the nearest entity of one class inside the host's target distance,
 * with no sight or selector check, and makes it the host's attack target when the task starts.
 */
package obdadex.am2playground.entities.ai;

import java.util.Collections;
import java.util.List;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAITarget;

public class EntityAIPureNearTarget extends EntityAITarget {

   private final Class<? extends EntityLivingBase> targetClass;
   private final EntityAINearestAttackableTarget.Sorter sorter;
   private EntityLivingBase target;

   public EntityAIPureNearTarget(EntityCreature e, Class<? extends EntityLivingBase> targetClass) {
      // Both the sight check and the nearby-only check are off.
      super(e, false, false);
      this.targetClass = targetClass;
      this.sorter = new EntityAINearestAttackableTarget.Sorter(e);
      // Mutex bit 1 keeps it from running alongside other tasks that use that bit.
      this.func_75248_a(1);
   }

   @Override
   public boolean func_75250_a() {
      double range = this.func_111175_f();
      @SuppressWarnings("unchecked")
      List list = this.field_75299_d.field_70170_p.func_82733_a(this.targetClass, this.field_75299_d.field_70121_D.func_72314_b(range, range, range), null);
      if(list.isEmpty())
         return false;
      // The sorter orders by distance to the host, so index 0 is the nearest.
      Collections.sort(list, this.sorter);
      this.target = (EntityLivingBase)list.get(0);
      return true;
   }

   @Override
   public void func_75249_e() {
      this.field_75299_d.func_70624_b(this.target);
      super.func_75249_e();
   }
}
