// Stand-in for FML loading a mod: the Mixin service, applying the mods.toml mixins, and the demo start.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.pumpking.shadowsz.network.MarkShadowS2C;
import com.pumpking.shadowsz.network.ModNetwork;
import com.pumpking.shadowsz.shadow.ShadowSummoner;

import io.github.manasmods.tensura.entity.multipart.LivingMultipartBody;
import io.github.manasmods.tensura.entity.multipart.LivingMultipartHead;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class StandInLoader extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {

    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IMixinTransformer transformer;

    public static void launch(Set<String> loadedMods, Class<?> modClass) throws Exception {
        ModList.current = new ModList(loadedMods);
        // Mixin setup and the agent install happen on the first launch only; later calls just
        // replace the ModList and construct the mod class again, while FML constructs each mod
        // once.
        if (transformer == null) {
            MixinBootstrap.init();
            Config mods = new TomlParser().parse(StandInLoader.class.getResource("/META-INF/neoforge.mods.toml"));
            for (Config mixins : mods.<List<Config>>get("mixins")) {
                Mixins.addConfiguration(mixins.get("config"));
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((StandInLoader) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
            // Classes are transformed through a Java agent, which sees only classes loaded after
            // this install, whereas FML transforms them in its own class loader.
            ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
                public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                    return loader == null ? null : transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                }
            });
        }
        // Only an (IEventBus, ModContainer) constructor is looked up, whereas FML also accepts mod
        // constructors with fewer or other parameters.
        modClass.getConstructor(IEventBus.class, ModContainer.class)
                .newInstance(BusBuilder.builder().build(), new ModContainer(modClass.getAnnotation(Mod.class).value()));
    }

    /** Args: the player's magicules, then the max health of each shadow to summon. */
    public static void main(String[] args) throws Exception {
        launch(Set.of("shadowsz", "tensura"), Class.forName("com.sollelix.ShadowszTensuraCompat"));
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        TensuraStorages.getExistenceFrom(player).setMagicule(Double.parseDouble(args[0]));
        for (int i = 1; i < args.length; i++) {
            UUID shadow = UUID.randomUUID();
            ShadowSummoner.store(player, shadow, Float.parseFloat(args[i]));
            ShadowSummoner.summon(player, shadow, new Vec3(0, 64, 0));
            System.out.println(player.chat.get(player.chat.size() - 1));
            System.out.printf("Magicules left: %.0f%n", TensuraStorages.getExistenceFrom(player).getMagicule());
        }
        LivingMultipartHead head = new LivingMultipartHead(level, new LivingMultipartBody(level, new LivingMultipartBody(level, null)));
        System.out.println("Marking Tensura head " + head.getId() + ":");
        ModNetwork.sendToTracking(new MarkShadowS2C(head.getId(), false), head);
        player.payloads.forEach(System.out::println);
    }

    public String getName() {
        return "StandInLoader";
    }

    public boolean isValid() {
        return true;
    }

    public IClassProvider getClassProvider() {
        return this;
    }

    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    public InputStream getResourceAsStream(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public URL[] getClassPath() {
        return new URL[0];
    }

    public Class<?> findClass(String name) throws ClassNotFoundException {
        return findClass(name, true);
    }

    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, getClass().getClassLoader());
    }

    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    public ClassNode getClassNode(String name) throws IOException {
        return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
        return getClassNode(name, runTransformers, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    private record Key(String name) implements IPropertyKey {
    }

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    public <T> T getProperty(IPropertyKey key) {
        return getProperty(key, null);
    }

    public void setProperty(IPropertyKey key, Object value) {
        PROPERTIES.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = PROPERTIES.get(key);
        return value == null ? defaultValue : value.toString();
    }
}
