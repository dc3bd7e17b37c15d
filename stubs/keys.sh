#!/usr/bin/env bash
# Makes the shop server stand-in's TLS key pair (target/stub-keys.p12) for the https hosts that
# the app names, and a trust store (target/stub-trust.p12) that holds its certificate.
set -euo pipefail
cd target
[ -f stub-keys.p12 ] && [ -f stub-trust.p12 ] && exit 0
rm -f stub-keys.p12 stub-trust.p12 stub.cer
keytool -genkeypair -keystore stub-keys.p12 -storetype PKCS12 -storepass changeit -alias stub \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.shop-api.example \
  -ext SAN=dns:www.shop-api.example,dns:shop-backend.example,dns:www.shop-feed.example,dns:images-two.example,dns:localhost
keytool -exportcert -keystore stub-keys.p12 -storepass changeit -alias stub -file stub.cer
keytool -importcert -noprompt -keystore stub-trust.p12 -storetype PKCS12 -storepass changeit -alias stub -file stub.cer
